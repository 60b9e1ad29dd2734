package com.cydavo.car.ui.custom

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.cydavo.car.BuildConfig
import com.cydavo.car.R
import com.cydavo.car.helper.requestReview
import java.util.Calendar

/**
 * Counts the app's launches and offers the rate prompt once BuildConfig.DisplayAppOpenQty
 * launches are reached on a day of the month listed in BuildConfig.DisplayAppOpenOnDays, until
 * the player rates or declines for good.
 */
object AppRater {

    fun app_launched(activity: Activity) {
        val prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE)
        if (prefs.getBoolean("dontshowagain", false)) return
        val launches = prefs.getInt("launch_count", 0) + 1
        prefs.edit().putInt("launch_count", launches).apply()
        val today = Calendar.getInstance()[Calendar.DAY_OF_MONTH].toString()
        if (launches >= BuildConfig.DisplayAppOpenQty && BuildConfig.DisplayAppOpenOnDays.split(",").contains(today)) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now) { _, _ ->
                    prefs.edit().putBoolean("dontshowagain", true).apply()
                    activity.requestReview()
                }
                .setNeutralButton(R.string.rate_later) { _, _ -> prefs.edit().putInt("launch_count", 0).apply() }
                .setNegativeButton(R.string.rate_never) { _, _ -> prefs.edit().putBoolean("dontshowagain", true).apply() }
                .show()
        }
    }
}
