package com.cydavo.car.ui.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.cydavo.car.BuildConfig
import com.cydavo.car.databinding.ActivitySplashBinding

/**
 * The launcher: shows the splash animation, then opens the main menu, which shows the splash
 * interstitial unless ads are removed.
 */
class SplashActivity : BaseActivity() {

    lateinit var binding: ActivitySplashBinding

    override val adviewContainer: FrameLayout?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Handler(Looper.getMainLooper()).postDelayed({
            MainMenu.waitForAdLoad = !preferenceManager.removeAds
            MainMenu.start(this)
            finish()
        }, BuildConfig.START_UP_AD_DURATION.toLong())
    }
}
