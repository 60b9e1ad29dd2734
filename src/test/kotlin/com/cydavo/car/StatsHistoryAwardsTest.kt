/*
 * Checks the screens that read stored predictions: the statistics charts with their progress
 * buttons, the history list, and the awards grid. Each test starts from an emptied database with
 * the terms accepted. store writes two settled bets with known stakes and balances. mainMenu waits
 * until MainMenu has loaded a prediction before a test navigates. Results use 2 for pending, 1 for
 * won and 0 for lost.
 */
package com.cydavo.car

import android.graphics.Color
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cydavo.car.helper.PreferenceManager
import com.cydavo.car.room.database.MyDb
import com.cydavo.car.room.entries.Prediction
import com.cydavo.car.ui.activities.HistoryActivity
import com.cydavo.car.ui.activities.MainMenu
import com.cydavo.car.ui.adapter.PredictionHistoryAdapter
import com.cydavo.car.ui.fragments.AwardsFragment
import com.cydavo.car.ui.fragments.StatesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StatsHistoryAwardsTest {

    private val context = ApplicationProvider.getApplicationContext<App>()
    private val prefs = PreferenceManager.getInstance(context)
    private val dao = MyDb.getInstance(context)!!.predictionDao()

    @Before
    fun setUp() {
        MyDb.getInstance(context)!!.clearAllTables()
        prefs.isTermsAccepted = true
    }

    /** Bets of 500 up then 300 down (newest) with the given results; remaining 10500, 10200. */
    private fun store(older: Int, newer: Int) {
        // The last constructor value is the id, as the tap test reads back 2000. The larger id is
        // the newer bet.
        dao.insert(Prediction(100.0, 500, true, older, 1_000L).apply { remainingPoints = 10500 })
        dao.insert(Prediction(100.0, 300, false, newer, 2_000L).apply { remainingPoints = 10200 })
    }

    private fun mainMenu(): MainMenu {
        val activity = Robolectric.buildActivity(MainMenu::class.java).setup().get()
        idleUntil { activity.prediction != null }
        return activity
    }

    private fun MainMenu.shown(): Fragment = supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun openStats(): StatesFragment {
        val activity = mainMenu()
        activity.binding.appbar.content.btnStats.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val stats = activity.shown() as StatesFragment
        // The bar chart and the balance line chart each fill in after loading, so the test waits
        // for both.
        idleUntil { stats.binder.chart.data != null && stats.binder.chart1.data != null }
        return stats
    }

    @Test
    fun statsChartsWinsUpLossesDownAndLeavesProgressUnlitAfterALoss() {
        store(older = 1, newer = 0)
        val stats = openStats()
        val bars = stats.binder.chart.data!!.getDataSetByIndex(0)
        // A won stake is a positive bar and a lost stake a negative bar: 500 won, then 300 lost.
        // The line follows the remaining balances.
        assertEquals(listOf(500f, -300f), (0 until bars.entryCount).map { bars.getEntryForIndex(it).y })
        val line = stats.binder.chart1.data!!.getDataSetByIndex(0)
        assertEquals(listOf(10500f, 10200f), (0 until line.entryCount).map { line.getEntryForIndex(it).y })
        // With the newest bet lost, the first progress button stays unlit.
        assertFalse(stats.binder.btn1.isSelected)

        dao.insert(Prediction(100.0, 200, true, 0, 3_000L)) // a new loss after the chart was drawn
        // The chart follows the table. The third bar is coloured red like the other loss, and the
        // win stays green.
        idleUntil { stats.binder.chart.data!!.getDataSetByIndex(0).entryCount == 3 }
        val green = Color.rgb(110, 190, 102); val red = Color.rgb(211, 74, 88)
        assertEquals(listOf(green, red, red), (0..2).map { stats.binder.chart.data!!.getDataSetByIndex(0).getColor(it) })
    }

    @Test
    fun statsLightsOnlyTheFirstButtonWhenOnlyTheNewestWon() {
        store(older = 0, newer = 1)
        val stats = openStats()
        // A single newest win lights btn1, while the older loss keeps btn2 off.
        assertTrue(stats.binder.btn1.isSelected)
        assertFalse(stats.binder.btn2.isSelected)
    }

    @Test
    fun historyButtonListsPredictionsNewestFirstWithTheirResults() {
        store(older = 1, newer = 0)
        val menu = mainMenu()
        menu.binding.appbar.content.btnHistory.performClick()
        val intent = shadowOf(menu).nextStartedActivity
        val history = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.rvHistory)
        // Newest first: the 300 down loss, then the 500 up win. The first row shows its remaining
        // 10200.
        idleUntil { list.childCount == 2 }
        fun row(i: Int, id: Int) = list.getChildAt(i).findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Lost", "Won"), listOf(row(0, R.id.tvResult), row(1, R.id.tvResult)))
        assertEquals(listOf("Down", "Up"), listOf(row(0, R.id.tvPrediction), row(1, R.id.tvPrediction)))
        assertEquals("Remaining: 10200", row(0, R.id.tvRemainingPoints))
    }

    @Test
    fun aForecastSettledWhileTheHistoryIsOpenShowsItsResultAndRowsAnswerTaps() {
        dao.insert(Prediction(100.0, 300, false, 2, 2_000L))
        val list = Robolectric.buildActivity(HistoryActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rvHistory)
        fun result() = list.getChildAt(0)?.findViewById<TextView>(R.id.tvResult)?.text.toString()
        // An open bet shows Pending. A second insert with the same id 2000 and result 1 turns the
        // first row to Won while the list is open.
        idleUntil { result() == "Pending" }
        dao.insert(Prediction(100.0, 300, false, 1, 2_000L))
        idleUntil { result() == "Won" }

        var tapped: Prediction? = null
        (list.adapter as PredictionHistoryAdapter).listener = object : PredictionHistoryAdapter.OnItemClickListener {
            override fun OnItemClicked(prediction: Prediction?) { tapped = prediction }
            override fun OnItemAdd(prediction: Prediction?) {}
        }
        // A tap passes the row's prediction to the listener, identified by its id 2000.
        list.getChildAt(0).performClick()
        assertEquals(2_000L, tapped!!.id)
    }

    @Test
    fun awardsShowImagesForTheObtainedCountOnly() {
        // With two awards obtained, slots 0 and 1 show award1 and award2, while slot 2 and slot 39
        // stay locked.
        prefs.currentAward = 2
        store(older = 1, newer = 0) // settled, so MainMenu does not send the screen home
        val activity = mainMenu()
        activity.binding.navView.menu.performIdentifierAction(R.id.nav_awards, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val awards = activity.shown() as AwardsFragment
        fun image(slot: Int) =
            shadowOf(awards.awardsUIList[slot].img.drawable).createdFromResId
        assertEquals(R.drawable.award1, image(0))
        assertEquals(R.drawable.award2, image(1))
        assertEquals(R.drawable.award_locked, image(2))
        assertEquals(R.drawable.award_locked, image(39))

        // Back from the settings the same fragment makes a new view, which lights the same slots
        activity.binding.navView.menu.performIdentifierAction(R.id.nav_setting, 0)
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Checked through the fragment's current binding, which belongs to the new view.
        assertEquals(R.drawable.award2, shadowOf(awards.binding.award2.drawable).createdFromResId)
    }
}
