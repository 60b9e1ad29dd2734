/*
 * Base for activities. It wraps the base context with the stored locale, applies the stored night
 * mode before creation, and hides the soft keyboard when a tap ends outside the focused field. It
 * also handles AdMob banner, interstitial and rewarded ads. Interstitial and rewarded ads live in
 * InterstitialHelper and RewardedHelper rather than on the activity, so one loaded ad can be shown
 * from another activity. The removeAds preference stops banner and interstitial work but not
 * rewarded loading.
 */
package com.cydavo.car.ui.activities

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.cydavo.car.R
import com.cydavo.car.admob.InterstitialHelper
import com.cydavo.car.admob.RewardedHelper
import com.cydavo.car.helper.LocaleManager
import com.cydavo.car.helper.PreferenceManager

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Assigned at the start of onCreate. The ad methods and onResume read it, so they must not run
     * before onCreate.
     */
    lateinit var preferenceManager: PreferenceManager

    /**
     * Subclasses return where the banner goes. Returning null makes adSize null, so no banner is
     * loaded.
     */
    abstract val adviewContainer: FrameLayout?

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.setLocale( newBase))
    }


    /**
     * Night mode is set before super.onCreate so the first inflation already uses the chosen
     * theme. Theme 0 follows the system, 1 forces light, any other value forces dark.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        preferenceManager = PreferenceManager.getInstance(this)
        when(preferenceManager.currentTheme){
            0->AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            1->AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            else->AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
        super.onCreate(savedInstanceState)
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            resources
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * On ACTION_UP with a focused view, the event is dispatched first so that focus can move. The
     * keyboard is then hidden unless the tap landed inside the still-focused view, or unless focus
     * moved to another EditText. In every branch the result of that single dispatch is returned.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        if (ev.action == MotionEvent.ACTION_UP) {

            val v = currentFocus  /*get current focus*/


            if (v != null) {
                // Dispatching before reading focus again lets a tap on another view move focus
                // first, so the comparison below sees the new focus.
                val ret = super.dispatchTouchEvent(ev)

                var w = getCurrentFocus()   /*get newFocus*/

                if (w == null) {
                    w = v     /*get oldFocus if new focus is null*/
                }
                if (w == v) {
                    /*if Focus is same*/
                    val outRect = Rect()
                    val location = IntArray(2)
                    v.getLocationOnScreen(location)
                    outRect.set(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight())
                    if (outRect.contains(ev.x.toInt(), ev.y.toInt())) {

                        return ret
                    }
                } else if (w is EditText) {

                    return ret   /* if new focus is also an EditText, skip*/
                }

                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(w.windowToken, 0)

                return ret
            }
        }
        return super.dispatchTouchEvent(ev)
    }


   /**
    * With mustShow, a loaded ad is shown at once. Otherwise a shared counter paces the ads: an ad
    * is shown when the counter is a multiple of INTERTERIAL_PERIOD_FLASH_CARDS, and each call
    * advances the counter. Example with period 3: counts 0, 3 and 6 show an ad. If no ad is loaded
    * at a multiple, the decrement and increment cancel, so the counter stays put and the next call
    * tries again.
    */
   fun showInterstitialIfLoaded(mustShow: Boolean = false) {

       if (preferenceManager.removeAds) return

       if (mustShow) {
            if (InterstitialHelper.interstitialAd != null) {
                InterstitialHelper.interstitialAd?.show(this)
            }
        } else {

            if (InterstitialHelper.interstitialCounterForCards.rem(InterstitialHelper.INTERTERIAL_PERIOD_FLASH_CARDS) == 0) {

                if (InterstitialHelper.interstitialAd != null) {
                    InterstitialHelper.interstitialAd?.show(this)
                }else{
                    InterstitialHelper.interstitialCounterForCards--
                }
            }
            InterstitialHelper.interstitialCounterForCards++
        }

    }


    /**
     * Loads only when no ad is held. The dismissal callback clears the held ad and calls this
     * method again, so a new ad is requested after each showing. A load failure is only logged and
     * is not retried.
     */
    fun setupInterstial(){

        if (preferenceManager.removeAds) return

        if (InterstitialHelper.interstitialAd == null) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(applicationContext,
                    getString(R.string.interstitial),
                    adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {

                            InterstitialHelper.interstitialAd = interstitialAd
                            InterstitialHelper.interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback(){
                                override fun onAdDismissedFullScreenContent() {
                                    InterstitialHelper.interstitialAd = null
                                    setupInterstial()

                                }
                            }
                        }

                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Log.e("adError", adError.toString())
                        }
                    })
        }

    }

    /**
     * Each call loads a new ad and replaces RewardedHelper.rewardedAd, with no check for an ad
     * already held. A failed load clears the held ad.
     */
    fun setupRewardedAd(){
        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(this, getString(R.string.reward_ad_id),adRequest, object : RewardedAdLoadCallback(){
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                 RewardedHelper.rewardedAd = rewardedAd
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                RewardedHelper.rewardedAd  = null
            }
        })
    }


    /**
     * A new banner request is made every time the activity resumes.
     */
    override fun onResume() {
        super.onResume()
        loadBannerAd()
    }


    private fun loadBannerAd(){
        if (preferenceManager.removeAds) return

        val adRequest = AdRequest.Builder().build()
        val mAdView =  AdView(this)

        mAdView.setAdSize(adSize)
        // No container means no size, so nothing is loaded or added. The banner of an earlier
        // resume is replaced, not stacked.
        adSize?.let{
            mAdView.adUnitId = getString(R.string.banner)
            mAdView.loadAd(adRequest)
            adviewContainer?.removeAllViews()
            adviewContainer?.addView(mAdView)
        }
        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                mAdView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Anchored adaptive banner size for the container width in dp. When the container is not yet
     * laid out, the screen width is used instead. Example: a 0 px container on a 1080 px screen at
     * density 2.75 gives 1080 / 2.75 = 392 dp after truncation.
     */
    private val adSize: AdSize?
        get() {
            val container = adviewContainer ?: return null
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = container.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)

        }

}
