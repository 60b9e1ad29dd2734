/*
 * Drives the prediction game through MainMenu under Robolectric: placing a bet from the stake
 * sheet, refusing bets, settling up bets by the stored price, unlocking awards after three wins,
 * and resetting the balance when a game ends. State lives in shared singletons (PreferenceManager,
 * the MyDb prediction table and CurrencyRepo). For that reason each test starts from a cleared
 * table and 10000 points, and each MainMenu built here is destroyed afterwards. A price is
 * supplied by inserting a USDT_BTC Price row. A bet's result reads 2 while open, 1 for a win and 0
 * for a loss.
 */
package com.cydavo.car

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cydavo.car.helper.PreferenceManager
import com.cydavo.car.repo.CurrencyRepo
import com.cydavo.car.room.database.MyDb
import com.cydavo.car.room.entries.Prediction
import com.cydavo.car.room.entries.Price
import com.cydavo.car.ui.activities.MainMenu
import com.cydavo.car.ui.custom.BubbleDrawView
import com.cydavo.car.ui.custom.PredictionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.time.Duration
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class GameTest {

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val pref = PreferenceManager.getInstance(app)
    private val predictions = MyDb.getInstance(app)!!.predictionDao()

    /**
     * Resets the player to an empty database, accepted terms, 10000 points, and no award or award
     * signature.
     */
    @Before
    fun newPlayer() {
        MyDb.getInstance(app)!!.clearAllTables()
        pref.isTermsAccepted = true
        pref.currentPoints = 10000
        pref.currentAward = 0
        pref.currentAwardSignature = 0
    }

    /**
     * Holds every controller made by mainMenu so that closeScreens can destroy it after the test.
     */
    private val started = mutableListOf<ActivityController<MainMenu>>()

    /** The singletons outlive a test: its screens are closed so that they stop observing. */
    @After
    fun closeScreens() = started.forEach { it.pause().stop().destroy() }

    private fun mainMenu() = Robolectric.buildActivity(MainMenu::class.java).setup().also { started += it }.get()

    private fun price(last: String) {
        CurrencyRepo.getInstance(app).insert(Price("USDT_BTC").apply { this.last = last })
    }

    /**
     * Waits until currentPrice is no longer NaN, that is, until the stored price has reached the
     * activity.
     */
    private fun mainMenuWithPrice(): MainMenu {
        val main = mainMenu()
        idleUntil { !main.currentPrice.isNaN() }
        return main
    }

    /**
     * Joins with "|" the text of every TextView in the latest dialog, so a test can look for a
     * string anywhere in it.
     */
    private fun dialogText(): String =
        (ShadowDialog.getLatestDialog().window!!.decorView as android.view.ViewGroup).allTexts().joinToString("|")

    /**
     * Walks the view tree depth first. A TextView yields its text and any other view that is not a
     * group yields nothing.
     */
    private fun android.view.View.allTexts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allTexts() }
        else -> emptyList()
    }

    @Test
    fun aBetDeductsTheStakeAndOpensTheGame() {
        price("42000")
        val main = mainMenuWithPrice()
        main.binding.appbar.content.root.findViewById<android.view.View>(R.id.btnStartMelting).performClick()
        idleUntil { main.findViewById<TextView>(R.id.tvUp) != null }
        main.findViewById<TextView>(R.id.tvUp).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<PredictionFragment>().single()
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.rc)
        // The list is measured and laid out by hand so that its rows have view holders to click.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // the 1000-point stake
        sheet.requireView().findViewById<TextView>(R.id.tvConfirm).performClick()
        idleUntil { main.navController.currentDestination?.id == R.id.nav_game }
        // The 1000 stake leaves 10000 − 1000 = 9000. It is recorded as pointsOnBet and as an open
        // up prediction at 42000.
        assertEquals(9000, pref.currentPoints)
        assertEquals(1000, pref.pointsOnBet)
        val bet = predictions.getLastPredictions().single()
        assertEquals(2, bet.result)
        assertTrue(bet.isGoingUp)
        assertEquals(42000.0, bet.currentPrice, 0.0)
    }

    @Test
    fun noBetWithoutAPriceOrAboveTheBalance() {
        val main = mainMenu()
        // No price is stored yet, so the bet is refused with a toast.
        main.makePrediction(500, true)
        assertEquals(main.getString(R.string.waiting_for_price_update), ShadowToast.getTextOfLatestToast())

        price("42000")
        idleUntil { !main.currentPrice.isNaN() }
        // With a price known, a 500 stake against 300 points brings the insufficient-points dialog
        // and changes neither the balance nor the table.
        pref.currentPoints = 300
        main.makePrediction(500, true)
        assertTrue(dialogText().contains(main.getString(R.string.insufficient_points)))
        assertEquals(300, pref.currentPoints)
        assertTrue(predictions.getLastPredictions().isEmpty())
    }

    /** A bet of 1000 placed up at 40000 whose three minutes end 2 s from now, settled at [last] inside [settling]. */
    private fun settleUpBetAt(last: String, settling: (() -> Unit) -> Unit = { it() }): Prediction {
        // The balance and stake are set as if the 1000 had already been taken from 10000.
        pref.currentPoints = 9000
        pref.pointsOnBet = 1000
        price(last)
        val main = mainMenuWithPrice()
        predictions.insert(Prediction(40000.0, 1000, true, 2, System.currentTimeMillis() - 178_000))
        idleUntil { main.navController.currentDestination?.id == R.id.nav_game }
        // The real sleep lets the wall clock pass the bet's end, and idling the looper then lets
        // the game's timer run out.
        Thread.sleep(2000)
        settling { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) }
        idleUntil { predictions.getLastPredictions().first().result != 2 }
        assertEquals(R.id.nav_home, main.navController.currentDestination!!.id)
        return predictions.getLastPredictions().first()
    }

    @Test
    fun aRisingPriceWinsAnUpBetTwiceItsStake() {
        // 40100 is above the 40000 at which the up bet was placed, so the balance becomes 9000 + 2
        // × 1000 = 11000, also stored as coinPosition.
        assertEquals(1, settleUpBetAt("40100").result)
        assertEquals(11000, pref.currentPoints)
        assertEquals(11000, pref.coinPosition)
    }

    @Test
    fun aFallingPriceLosesAnUpBet() {
        // 39900 is below 40000, so the stake is lost and the balance stays at 9000.
        assertEquals(0, settleUpBetAt("39900").result)
        assertEquals(9000, pref.currentPoints)
    }

    @Test
    fun aBetFoundExpiredIsSettledByThePriceAndAWinPaysItsStake() {
        pref.currentPoints = 9000
        val main = mainMenu()
        // Placed 200 s ago, this bet is already past its three minutes when MainMenu loads it.
        predictions.insert(Prediction(40000.0, 1000, true, 2, System.currentTimeMillis() - 200_000))
        idleUntil { main.prediction != null }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("no price yet: the bet stays open", 2, predictions.getLastPredictions().single().result)

        // Once a price arrives, the expired up bet is won: 9000 + 2000 = 11000, written to the
        // preferences and to the prediction's remainingPoints.
        price("40100")
        idleUntil { predictions.getLastPredictions().single().result != 2 }
        assertEquals(1, predictions.getLastPredictions().single().result)
        assertEquals(11000, pref.currentPoints)
        assertEquals(11000, main.prediction!!.remainingPoints)

        // With the price already known, the relaunch path settles the next expired win the same way
        predictions.insert(Prediction(40000.0, 1000, true, 2, System.currentTimeMillis() - 190_000))
        idleUntil { predictions.getLastPredictions().first().result != 2 }
        assertEquals(13000, pref.currentPoints)
        assertEquals(13000, main.prediction!!.remainingPoints)
    }

    @Test
    fun theStakeSheetKeepsItsDirectionWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(MainMenu::class.java).setup().also { started += it }
        // Opens the stake sheet for a down bet. After recreate, the restored sheet must still
        // confirm a down bet.
        controller.get().priceGoingDown()
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = controller.get().supportFragmentManager.fragments.filterIsInstance<PredictionFragment>().single()
        assertEquals(app.getString(R.string.confirm_going_down), sheet.requireView().findViewById<TextView>(R.id.tvConfirm).text.toString())
    }

    @Test
    fun theBubbleRowFitsItsWidth() {
        val row = BubbleDrawView(app, null)
        row.measure(0, 0); row.layout(0, 0, 440, 30)
        val rightEdges = mutableListOf<Float>()
        // Records, for each circle drawn, its centre x plus its radius, which is the circle's
        // rightmost point.
        val recorder = object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { rightEdges += cx + radius }
        }
        // Redraws until a frame has circles. All twelve right edges must lie within the 440-pixel
        // width.
        idleUntil { rightEdges.clear(); row.draw(recorder); rightEdges.isNotEmpty() }
        assertTrue(rightEdges.toString(), rightEdges.all { it <= 440 })
        assertEquals(12, rightEdges.size)
    }

    @Test
    fun threeWinsUnlockAnAwardOnce() {
        val now = System.currentTimeMillis()
        // Three won bets of 500, placed 200, 400 and 600 s ago. The newest timestamp, now −
        // 200000, becomes the award signature.
        for (i in 1..3) predictions.insert(Prediction(40000.0, 500, true, 1, now - i * 200_000L))
        val main = mainMenu()
        main.endGame(true)
        assertEquals(1, pref.currentAward)
        assertEquals(now - 200_000L, pref.currentAwardSignature)
        assertTrue(dialogText().contains(main.getString(R.string.you_prediction_was_correct_award_unlocked)))
        // A second endGame with the same wins leaves the award at 1.
        main.endGame(true)
        assertEquals(1, pref.currentAward)
    }

    /** Runs [settle] with every Dispatchers.Default worker blocked, as on a loaded device. */
    private fun withDefaultWorkersBusy(settle: () -> Unit) {
        // At least two, which matches the smallest size of the Dispatchers.Default pool; that pool
        // is otherwise sized by the processor count.
        val workers = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)
        val blocked = CountDownLatch(workers)
        val release = CountDownLatch(1)
        // Each coroutine signals that it is running and then waits, so once blocked reaches zero
        // every Default worker is held.
        repeat(workers) { CoroutineScope(Dispatchers.Default).launch { blocked.countDown(); release.await() } }
        blocked.await()
        // Releasing in finally frees the workers even if settle throws, so later tests can still
        // use Dispatchers.Default.
        try { settle() } finally { release.countDown() }
    }

    @Test
    fun aWinSettledByTheGameAfterTwoWinsUnlocksAnAward() {
        val now = System.currentTimeMillis()
        // Two earlier wins, 15 and 10 minutes back. The bet the game settles is the third win, and
        // its id becomes the signature.
        for (minutes in listOf(15, 10)) predictions.insert(Prediction(40000.0, 500, true, 1, now - minutes * 60_000L))
        val won = settleUpBetAt("40100", ::withDefaultWorkersBusy)
        assertEquals(1, won.result)
        assertEquals(1, pref.currentAward)
        assertEquals(won.id, pref.currentAwardSignature)
        assertTrue(dialogText().contains(app.getString(R.string.you_prediction_was_correct_award_unlocked)))
    }

    @Test
    fun reachingTheTopEndsTheGameAndAnEmptyBalanceIsRefilled() {
        val main = mainMenu()
        pref.currentPoints = 40000
        // Reaching 40000 points with a win ends the game: the balance returns to 10000 and
        // previousPoints to 0.
        main.endGame(true)
        assertEquals(10000, pref.currentPoints)
        assertEquals(0, pref.previousPoints)
        assertTrue(dialogText().contains(main.getString(R.string.you_won_the_game)))

        // An empty balance after a loss is refilled to 10000, and the lost-the-game dialog is
        // shown.
        pref.currentPoints = 0
        main.endGame(false)
        assertEquals(10000, pref.currentPoints)
        assertTrue(dialogText().contains(main.getString(R.string.you_lost_the_game_and_graneted)))
    }
}
