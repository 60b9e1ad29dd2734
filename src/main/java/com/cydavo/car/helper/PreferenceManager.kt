/*
 * Wraps one private SharedPreferences file in typed properties. Each getter reads its key with a
 * default, and each setter writes with apply(), which updates memory at once and the disk in the
 * background. Instances come only from getInstance and are built on the application context, so no
 * activity is held.
 */
package com.cydavo.car.helper

import android.content.Context
import android.content.SharedPreferences
import com.cydavo.car.BuildConfig

/**
 * The player's points, awards and settings, kept in SharedPreferences.
 */
class PreferenceManager private constructor(context: Context) {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /**
     * Until first written, the player starts with BuildConfig.START_POINTS.
     */
    var currentPoints: Int
        get() = prefs.getInt("currentPoints", BuildConfig.START_POINTS)
        set(value) = prefs.edit().putInt("currentPoints", value).apply()

    /**
     * The rewarded undo adds this back to currentPoints. With 5000 here and 5000 current, the
     * player returns to 10000, as AdsAndPurchasesTest checks.
     */
    var pointsOnBet: Int
        get() = prefs.getInt("pointsOnBet", 0)
        set(value) = prefs.edit().putInt("pointsOnBet", value).apply()

    var previousPoints: Int
        get() = prefs.getInt("previousPoints", BuildConfig.START_POINTS)
        set(value) = prefs.edit().putInt("previousPoints", value).apply()

    var coinPosition: Int
        get() = prefs.getInt("coinPosition", BuildConfig.START_POINTS)
        set(value) = prefs.edit().putInt("coinPosition", value).apply()

    var currentAward: Int
        get() = prefs.getInt("currentAward", 0)
        set(value) = prefs.edit().putInt("currentAward", value).apply()

    var currentAwardSignature: Long
        get() = prefs.getLong("currentAwardSignature", 0L)
        set(value) = prefs.edit().putLong("currentAwardSignature", value).apply()

    var currentTheme: Int
        get() = prefs.getInt("currentTheme", 0)
        set(value) = prefs.edit().putInt("currentTheme", value).apply()

    /** 1-based entry of LocaleManager.locales; 0 until one is chosen. */
    var locale: Int
        get() = prefs.getInt("locale", 0)
        set(value) = prefs.edit().putInt("locale", value).apply()

    var forecasting: Boolean
        get() = prefs.getBoolean("forecasting", false)
        set(value) = prefs.edit().putBoolean("forecasting", value).apply()

    /**
     * App reads this on each foreground and SplashActivity reads it before opening the menu. When
     * it is true, no splash interstitial is requested and the menu's banner container is hidden on
     * the next resume.
     */
    var removeAds: Boolean
        get() = prefs.getBoolean("removeAds", false)
        set(value) = prefs.edit().putBoolean("removeAds", value).apply()

    /**
     * Kept apart from removeAds: owning only remove_ads leaves this false.
     */
    var isPaid: Boolean
        get() = prefs.getBoolean("isPaid", false)
        set(value) = prefs.edit().putBoolean("isPaid", value).apply()

    var unlockTrade: Boolean
        get() = prefs.getBoolean("unlockTrade", false)
        set(value) = prefs.edit().putBoolean("unlockTrade", value).apply()

    var isTermsAccepted: Boolean
        get() = prefs.getBoolean("isTermsAccepted", false)
        set(value) = prefs.edit().putBoolean("isTermsAccepted", value).apply()

    var betCounter: Int
        get() = prefs.getInt("betCounter", 0)
        set(value) = prefs.edit().putInt("betCounter", value).apply()

    /**
     * Every getInstance call returns the first instance made; the context passed to later calls is
     * ignored.
     */
    companion object : SingletonHolder<PreferenceManager, Context>(::PreferenceManager)
}
