package com.cydavo.car.admob

import com.google.android.gms.ads.interstitial.InterstitialAd

object InterstitialHelper {
    var interstitialAd: InterstitialAd? = null

    /** showInterstitialIfLoaded shows an ad on the calls where this is a multiple of the period. */
    var interstitialCounterForCards = 1

    const val INTERTERIAL_PERIOD_FLASH_CARDS = 3
}
