/*
 * Runs the main screen of a price-direction betting game: it hosts the navigation graph, the
 * drawer menu, the ad banner and the bottom bar, and answers the callbacks of the fragments it
 * hosts. Two LiveData observers drive the game: one keeps the latest price, and one watches the
 * current prediction and, once its time is up, settles it, pays out and calls endGame. figureHome
 * repeats that settlement whenever the user asks for home, so an expired bet is settled on demand.
 * A Timer asks the currency view model for fresh prices every ten seconds while the activity is
 * resumed.
 */
package com.cydavo.car.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.cydavo.car.BuildConfig
import com.cydavo.car.R
import com.cydavo.car.admob.RewardedHelper
import com.cydavo.car.admob.SplashInterstitial
import com.cydavo.car.databinding.ActivityMainMenuBinding
import com.cydavo.car.helper.acceptTerms
import com.cydavo.car.helper.openBtcApp
import com.cydavo.car.helper.openBtcCalculatorApp
import com.cydavo.car.helper.openWebsite
import com.cydavo.car.helper.rateApp
import com.cydavo.car.helper.showDialog
import com.cydavo.car.helper.showMessege
import com.cydavo.car.helper.showProgressDialog
import com.cydavo.car.helper.showRewardAdDialog
import com.cydavo.car.room.entries.Prediction
import com.cydavo.car.ui.custom.PredictionFragment
import com.cydavo.car.ui.fragments.CaveFragment
import com.cydavo.car.ui.fragments.GameFragment
import com.cydavo.car.ui.fragments.MainFragment
import com.cydavo.car.viewmodel.CurrencyViewModel
import com.cydavo.car.viewmodel.PredictionViewModel
import java.util.Timer
import java.util.TimerTask

/**
 * Implements the listeners of the main, prediction, game and cave fragments, so those fragments
 * call back into this activity to open dialogs, place bets, end games and start the game.
 */
class MainMenu : BaseActivity() , MainFragment.ActionListner,
                                  PredictionFragment.PredictionListener,
                                  GameFragment.GameListener,
                                  CaveFragment.StartListener {
    /**
     * waitForAdLoad lives in the companion, so another screen can set it before calling start;
     * onCreate reads it once and waitForAd clears it.
     */
    companion object {
        var waitForAdLoad = false
        fun start(context: Activity) {
            context.startActivity(Intent(context, MainMenu::class.java))
        }
    }

    lateinit var binding : ActivityMainMenuBinding
    var currencyViewModel : CurrencyViewModel? = null
    private val TAG = "MainMenu"
    lateinit var navController: NavController
    /**
     * Latest prediction emitted by PredictionViewModel; null means there is no bet, which sends
     * figureHome to the home screen.
     */
    var prediction : Prediction? = null
    /**
     * Stays NaN until the first price arrives; makePrediction and the settlement code both check
     * for that.
     */
    var currentPrice : Double = Double.NaN
    var predictionViewModel : PredictionViewModel? = null

    /**
     * setUpNavigation must run before listenToPrediction, because the prediction observer reads
     * the lateinit navController and would throw if it were not assigned yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appbar.toolbar)
        acceptTerms()
        setUpNavigation()
        currencyViewModel = ViewModelProvider(this).get(CurrencyViewModel::class.java)
        predictionViewModel = ViewModelProvider(this).get(PredictionViewModel::class.java)
        // Prices are observed before predictions, so listenToPrices can settle a bet that the
        // prediction observer had to leave open.
        listenToPrices()
        listenToPrediction()
        binding.appbar.content.btnHistory.setOnClickListener { HistoryActivity.start(this@MainMenu) }
        binding.appbar.content.btnStats.setOnClickListener {
            navController.navigate(R.id.nav_stats)
        }
        if (waitForAdLoad){
            waitForAd()
        }
        binding.appbar.content.btnHome .setOnClickListener {
            figureHome()
        }
        binding.appbar.content.btnBitcoinInfo.setOnClickListener {
            navController.navigate(R.id.nav_faq)
        }
        handleStartButton()
        setupRewardedAd()
    }

    /**
     * Only makes the info button visible; it does not change its selected state, which
     * openGameFragment and moveToMainFragment control.
     */
    private fun handleStartButton() {
        binding.appbar.content.btnBitcoinInfo.visibility  = View.VISIBLE
    }

    /**
     * Returns to home without stacking copies: if home is already the current destination nothing
     * happens, if home is on the back stack everything above it is popped, and only when
     * popBackStack returns false is home navigated to fresh.
     */
    fun moveToMainFragment(  ){
        binding.appbar.content.btnBitcoinInfo.isSelected = false
        navController.currentDestination?.apply {
            if (id == R.id.nav_home){
                return
            }
        }
        if (!navController.popBackStack(R.id.nav_home,false)){
            navController.navigate(R.id.nav_home)
        }

    }

    /**
     * Every emission replaces the cached prediction, so figureHome and listenToPrices always see
     * the latest row.
     */
    private fun listenToPrediction() {
        predictionViewModel?.apply {
         getPrediction().observe(this@MainMenu){
             this@MainMenu.prediction = it
             if (it == null){
                 if (navController.currentDestination?.id != R.id.nav_home) moveToMainFragment()
             }
             it?.let {

                 if ( it.result == 2 )  {
                     // A result of 2 means the prediction is still open, and id holds its creation
                     // time in milliseconds. It settles once GAME_DURATION (180000 ms, 3 minutes)
                     // has passed. Until then the game screen is shown.
                     val checkTime = System.currentTimeMillis() - it.id
                     if ( checkTime >= BuildConfig.GAME_DURATION ){
                         // Without a price yet the bet stays open: listenToPrices settles it
                         // through figureHome when the first price arrives.
                         if (currentPrice.isNaN()) return@observe
                         // Worked example: a bet on up placed at 100.0 settles as a win (1) at
                         // 101.0, and as a loss (0) at 100.0 or 99.0; an unchanged price counts as
                         // a loss in either direction.
                         if (it.isGoingUp &&  currentPrice > it.currentPrice ) it.result = 1
                         else if (!it.isGoingUp &&  currentPrice < it.currentPrice ) it.result = 1
                         else it.result = 0
                         // A win pays back twice the stake, and the balance is stored on the
                         // prediction, as in figureHome.
                         if (it.result == 1){
                             // makePrediction already took the stake off the balance, so with a
                             // 50-point stake a balance of 200 falls to 150 and, on a win, becomes
                             // 250, a net gain of 50.
                             preferenceManager.currentPoints = preferenceManager.currentPoints + 2* it.points
                         }
                         it.remainingPoints = preferenceManager.currentPoints
                         // The settled result is saved back through the view model, so the next
                         // emission should carry a result other than 2 and the bet will not be
                         // settled again.
                         predictionViewModel?.makePrediction(it)
                         // An empty balance is refilled to START_POINTS before endGame runs, so
                         // endGame's zero-points branch does not fire from this path.
                         if (preferenceManager.currentPoints == 0){
                             preferenceManager.currentPoints = BuildConfig.START_POINTS
                         }
                         endGame(it.result == 1)
                     }else{
                         openGameFragment()
                     }
                 }else {
                      moveToMainFragment()
                 }
             }
         }

        }
    }

    /**
     * Marks the info button as selected while the game screen is showing; moveToMainFragment
     * clears it again.
     */
    private fun openGameFragment() {
        navController.navigate(R.id.nav_game)
        binding.appbar.content.btnBitcoinInfo.isSelected = true
    }

    private fun listenToPrices() {
        currencyViewModel?.apply {
                // Observes the price stored under the "USDT_BTC" key; the timer started in
                // onResume asks the view model to refresh it.
                getPrice("USDT_BTC").observe(this@MainMenu){
                    it?.apply {
                        val firstPrice = currentPrice.isNaN()
                        // last is converted to Double, and the flag read on the line above records
                        // whether this is the first price since the activity was created.
                        currentPrice = last.toDouble()
                        // An open bet that listenToPrediction left waiting for a price
                        if (firstPrice && prediction?.result == 2) figureHome()
                    }
            }
        }
    }



    /**
     * Wires the drawer button, the drawer items and a destination listener that updates the
     * toolbar title and the ad and bottom bar visibility on every navigation.
     */
    private fun setUpNavigation() {
        navController = findNavController(R.id.nav_host_fragment)
        binding.appbar.drawerMenu.setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }


        binding.navView.setNavigationItemSelectedListener {
            when(it.itemId){
                R.id.nav_website -> openWebsite()
                R.id.nav_share -> {
                    // The same pattern is repeated for each in-app page: pop back to it if it is
                    // already on the stack, otherwise navigate to it, so repeated taps never push
                    // duplicates.
                    if (!navController.popBackStack(R.id.nav_share,false)){
                        navController.navigate(R.id.nav_share)
                    }
                }
                R.id.nav_rate -> rateApp()
                R.id.nav_cart -> InAppPurchaseList.start(this)
                // Home goes through figureHome rather than navigating directly, so an expired bet
                // is settled before home is shown.
                R.id.nav_home -> figureHome()
                R.id.nav_awards -> {
                    if (!navController.popBackStack(R.id.nav_awards,false)){
                        navController.navigate(R.id.nav_awards)
                    }
                }
                R.id.nav_btc_app -> openBtcApp()
                R.id.nav_btc_calculator -> openBtcCalculatorApp()
                R.id.nav_setting -> {
                    if (!navController.popBackStack(R.id.nav_setting,false)){
                        navController.navigate(R.id.nav_setting)
                    }
                }
                R.id.nav_disclaimer -> {
                    if (!navController.popBackStack(R.id.nav_disclaimer,false)){
                        navController.navigate(R.id.nav_disclaimer)
                    }
                }
                R.id.nav_other_product -> {
                    if (!navController.popBackStack(R.id.nav_other_product,false)){
                        navController.navigate(R.id.nav_other_product)
                    }
                }
            }

            binding.drawerLayout.closeDrawers()
            // Returning false leaves the tapped item unselected in the drawer, after the drawer
            // has already been closed.
            false
        }
        // Only these five destinations set a title; any other destination keeps whatever title was
        // shown before.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            when(destination.id){
                R.id.nav_home -> binding.appbar.tvTitle.text = getString(R.string.app_name)
                R.id.nav_share  -> binding.appbar.tvTitle.text = getString(R.string.share)
                R.id.nav_setting -> binding.appbar.tvTitle.text = getString(R.string.settings)
                R.id.nav_disclaimer -> binding.appbar.tvTitle.text = getString(R.string.disclaimer)
                R.id.nav_other_product -> binding.appbar.tvTitle.text = getString(R.string.other_product)
            }
            handleBottomBar(destination.id)

        }
    }

    /**
     * The banner is hidden on every page when ads are removed; otherwise it is hidden on the
     * awards, settings, disclaimer, share, other-product and start pages and shown on the rest.
     */
    fun handleBottomBar(itemId: Int) {
            if (preferenceManager.removeAds){
                binding.appbar.content.adView.visibility = View.GONE
            }else {
                binding.appbar.content.adView.visibility = when (itemId) {
                    R.id.nav_awards -> View.GONE
                    R.id.nav_setting -> View.GONE
                    R.id.nav_disclaimer -> View.GONE
                    R.id.nav_share -> View.GONE
                    R.id.nav_other_product -> View.GONE
                    R.id.nav_start -> View.GONE
                    else -> View.VISIBLE

                }
            }

        // The bottom bar is hidden on the same pages except share, where it stays visible even
        // though the banner is hidden.
        binding.appbar.content.bottomBar.visibility = when(itemId){
            R.id.nav_awards -> View.GONE
            R.id.nav_setting -> View.GONE
            R.id.nav_disclaimer -> View.GONE
            R.id.nav_other_product -> View.GONE
            R.id.nav_start -> View.GONE
            else -> View.VISIBLE
        }
        // The start button is only ever hidden here, on the game page; nothing in this class shows
        // it again.
        if (itemId == R.id.nav_game){
            binding.appbar.content.btnStart.visibility = View.GONE
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.home){
            figureHome()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called from the toolbar, the drawer, the home button and the first price update: no
     * prediction goes home, an open bet that has expired is settled, an open bet still running
     * shows the game page, and a settled one goes home.
     */
    fun figureHome(){
        if (prediction == null){
            if (navController.currentDestination?.id != R.id.nav_home) moveToMainFragment()
        }
        prediction?.let {
            if ( it.result == 2 )  {
                // This is the same three-minute settlement as in listenToPrediction.
                val checkTime = System.currentTimeMillis() - it.id
                // Unlike the observer path, the balance is not refilled here, so a zero balance
                // reaches endGame's losing branch, which shows its own message and resets the
                // balance to START_POINTS.
                if ( checkTime >= BuildConfig.GAME_DURATION ){
                    if (it.isGoingUp &&  currentPrice > it.currentPrice ) it.result = 1
                    else if (!it.isGoingUp &&  currentPrice < it.currentPrice ) it.result = 1
                    else it.result = 0
                    if (it.result == 1){
                        preferenceManager.currentPoints = preferenceManager.currentPoints + 2* it.points
                    }
                    it.remainingPoints = preferenceManager.currentPoints
                    predictionViewModel?.makePrediction(it)
                    endGame(it.result == 1)
                }else{
                    // The check avoids pushing a second game page when the game is already on
                    // screen.
                    if (navController.currentDestination?.id != R.id.nav_game) openGameFragment()
            }
            }else {

                moveToMainFragment()
            }
        }
    }


    /**
     * Opens the stake dialog for a bet on a rise; priceGoingDown does the same for a fall.
     */
    override fun priceGoingUp() {
        PredictionFragment(true).show(supportFragmentManager,"")
    }

    override fun priceGoingDown() {
        PredictionFragment(false).show(supportFragmentManager,"")
    }

    /**
     * A bet is refused until listenToPrices has stored a price, since the stored prediction
     * records the price at placement.
     */
    override fun makePrediction(points: Int, isGoingUp: Boolean) {
        if (currentPrice.equals(Double.NaN)){
            showMessege(R.string.waiting_for_price_update)
            return
        }
        // A stake equal to the whole balance is allowed: with 100 points a stake of 100 leaves 0,
        // and a stake of 101 shows the insufficient-points dialog and changes nothing.
        if (points <= preferenceManager.currentPoints){
            preferenceManager.currentPoints = preferenceManager.currentPoints - points
            predictionViewModel?.makePrediction(Prediction(currentPrice,points,isGoingUp))
        }else{
            showDialog(R.string.alert,R.string.insufficient_points)
        }
    }

    private fun updatePrices() {
        currencyViewModel?.updatePricesData()
    }

    var timer : Timer? = null
    var timerTask : TimerTask? = null

     /**
      * The first refresh runs 5 seconds after the call and then every 10 seconds, on the Timer's
      * own background thread.
      */
     fun startTimer() {
        timer = Timer()
        initializeTimerTask()
        timer?.schedule(timerTask , 5 *1000 , 10 *1000 )
    }

    /**
     * A cancelled Timer cannot be reused, so onResume always builds a new one through startTimer.
     */
    fun stoptimertask() {

        timer?.cancel()
        timer = null
    }

    /**
     * A new TimerTask is created on every start, because a task that was scheduled on a cancelled
     * Timer cannot be scheduled again.
     */
    fun initializeTimerTask() {

        timerTask = object : TimerTask() {
            override fun run() {
                updatePrices()
            }
        }
    }

    /**
     * Stopping the timer in onPause and starting it in onResume keeps price refreshes to the time
     * the screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        stoptimertask()

    }
    override fun onResume() {
        super.onResume()
        if (preferenceManager.removeAds){
            binding.appbar.content.adView.visibility = View.GONE
        }
        startTimer()
    }

    /**
     * The flag is cleared first, so the ad wait runs once per request; after 5000 ms the progress
     * dialog is dismissed and the splash interstitial is shown only if it has loaded by then.
     */
    fun waitForAd(){
        waitForAdLoad = false
        val hud =  showProgressDialog(resources.getString(R.string.loading_ad))
        // Give the splash interstitial a few seconds to load before showing it
        Handler(Looper.getMainLooper()).postDelayed({
            hud?.dismiss()
            if (SplashInterstitial.interstitialAd != null) SplashInterstitial.interstitialAd?.show(this@MainMenu)
        }, 5000)
    }

    /**
     * Returns to home first, then checks for an award and shows the result dialog for the win or
     * loss.
     */
    override fun endGame(won: Boolean) {

        moveToMainFragment()
        val list = predictionViewModel?.getLastPredictions()
        var score = 0
        // Awards stop being counted once 40 have been given; each won prediction in the list
        // counts unless its id matches the one that earned the last award.
        if (preferenceManager.currentAward < 40){
            list?.forEach {
                if (it.result == 1 && it.id != preferenceManager.currentAwardSignature) score++
            }
        }
        if (score == 3){
          // The id of the first prediction in the list becomes the award signature, so that
          // prediction cannot count towards the next award.
          list?.get(0)?.apply { preferenceManager.currentAwardSignature = this.id }
            preferenceManager.currentAward = preferenceManager.currentAward + 1
        }
        if (won) {
            if (score == 3) {
                // Reaching MAX_POINTS ends the whole game: the balance restarts at START_POINTS
                // and previousPoints is cleared.
                if (preferenceManager.currentPoints >= BuildConfig.MAX_POINTS){
                    showDialog(R.string.congrats,R.string.you_won_the_game_and_award_unlocked)
                    preferenceManager.currentPoints = BuildConfig.START_POINTS
                    preferenceManager.previousPoints = 0
                }else{
                    showDialog(R.string.congrats,R.string.you_prediction_was_correct_award_unlocked)

                }
            } else {
                if (preferenceManager.currentPoints >= BuildConfig.MAX_POINTS){
                    showDialog(R.string.congrats,R.string.you_won_the_game)
                    preferenceManager.currentPoints = BuildConfig.START_POINTS
                    preferenceManager.previousPoints = 0
                }else{
                    showDialog(R.string.congrats,R.string.you_prediction_was_correct)
                }

            }
        } else {
            // Reached with a zero balance only from figureHome, since the observer path refills an
            // empty balance before calling endGame.
            if (preferenceManager.currentPoints == 0 ){
                showDialog(R.string.failed,R.string.you_lost_the_game_and_graneted)
                preferenceManager.currentPoints = BuildConfig.START_POINTS
                preferenceManager.previousPoints = 0
            }else {
                // Below 20000 points the loss dialog offers an undo through a rewarded ad; at
                // 20000 or more only a plain loss message is shown.
                if (preferenceManager.currentPoints < 20000){
                    showRewardAdDialog(getString(R.string.failed),
                        String.format(getString(R.string.you_lost_the_game_and_remaining_undo),preferenceManager.currentPoints.toString())
                    ){
                        if (RewardedHelper.rewardedAd != null){
                            RewardedHelper.rewardedAd?.show(this){
                                // Once the reward is earned, pointsOnBet is added back to the
                                // balance and home is navigated to.
                                preferenceManager.currentPoints = preferenceManager.currentPoints + preferenceManager.pointsOnBet
                                navController.navigate(R.id.nav_home)
                                showMessege(R.string.undo_was_a_success)
                            }
                        }else{
                            showMessege(R.string.no_ad_found)
                        }
                    }
                }else{
                    showDialog(getString(R.string.failed),
                        String.format(getString(R.string.you_lost_the_game_and_remaining_),preferenceManager.currentPoints.toString())
                    )
                }
            }

        }
        // coinPosition is set to the balance as it stands when the dialogs are opened, so a later
        // undo through the rewarded ad does not change it.
        preferenceManager.coinPosition = preferenceManager.currentPoints
    }

    /**
     * On the home or game page, back closes the activity instead of popping the navigation stack;
     * elsewhere it goes back as usual.
     */
    override fun onBackPressed() {
        navController.currentDestination?.apply {
            if (id == R.id.nav_home || id == R.id.nav_game) {
                finish()
                return
            }
        }
        super.onBackPressed()
    }

    override fun startGame() {
        navController.navigate(R.id.nav_start)
    }

    /**
     * The banner container inside the app bar content layout is handed to BaseActivity through
     * this property.
     */
    override val adviewContainer: FrameLayout
        get() = binding.appbar.content.adView
}
