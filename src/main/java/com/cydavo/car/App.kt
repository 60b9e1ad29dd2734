/*
 * Sets up the default locale on a first launch, while no locale has been chosen. It then registers
 * the application with the process lifecycle. From then on, each time the app as a whole comes to
 * the foreground, a new splash interstitial is requested, unless the player has removed ads.
 */
package com.cydavo.car

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.cydavo.car.admob.SplashInterstitial
import com.cydavo.car.helper.LocaleManager
import com.cydavo.car.helper.PreferenceManager

class App : Application(), LifecycleObserver {

    override fun onCreate() {
        super.onCreate()
        if (PreferenceManager.getInstance(this).locale == 0) LocaleManager.setupDefaultLocale(this)
        // App_LifecycleAdapter delivers ON_START of the whole process to onMoveToForeground
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        if (!PreferenceManager.getInstance(this).removeAds) SplashInterstitial.load(this)
    }
}
