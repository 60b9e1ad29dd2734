/*
 * Requests an interstitial for the ad unit id kept in string resources and stores it in a shared
 * slot. The slot is cleared when loading fails or once the shown ad is dismissed. Each call starts
 * its own request, so a load that finishes later overwrites the slot.
 */
package com.cydavo.car.admob

import android.content.Context
import com.cydavo.car.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The interstitial shown once after the splash; loaded when the app comes to the foreground.
 */
object SplashInterstitial {
    var interstitialAd: InterstitialAd? = null

    fun load(context: Context) {
        InterstitialAd.load(context, context.getString(R.string.interstitial), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    // Clearing on dismissal keeps a finished ad from being offered again.
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            interstitialAd = null
                        }
                    }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                }
            })
    }
}
