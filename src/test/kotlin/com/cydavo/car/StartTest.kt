/*
 * Covers app start: the splash screen loads and shows its interstitial ad before opening MainMenu
 * on home. It also covers the terms dialog, which stores acceptance only with its box ticked, and
 * the drawer, which opens and navigates. The terms test sets the global dialogDisplayed flag to
 * false, as a new process would have it, so that the dialog appears.
 */
package com.cydavo.car

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import androidx.core.view.GravityCompat
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.cydavo.car.admob.SplashInterstitial
import com.cydavo.car.helper.PreferenceManager
import com.cydavo.car.helper.dialogDisplayed
import com.cydavo.car.ui.activities.MainMenu
import com.cydavo.car.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun mainMenu() = Robolectric.buildActivity(MainMenu::class.java).setup().get()

    @Test
    fun launcherOpensTheMainMenuOnHomeAndShowsTheSplashAd() {
        // the platform starts the process lifecycle (App.onMoveToForeground loads the splash ad)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "com.cydavo.bitcoin.meltdown.lifecycle-process")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling for the start-up ad duration lets the ad load and the splash hand over to
        // MainMenu and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BuildConfig.START_UP_AD_DURATION.toLong()))
        assertNotNull(SplashInterstitial.interstitialAd)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainMenu::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // MainMenu is built from the intent the splash started. It opens on home with the app name
        // as title, and five more seconds let the ad show and close.
        val main = Robolectric.buildActivity(MainMenu::class.java, next).setup().get()
        assertEquals(R.id.nav_home, main.navController.currentDestination!!.id)
        assertEquals(main.getString(R.string.app_name), main.binding.appbar.tvTitle.text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(SplashInterstitial.interstitialAd) // shown and closed
    }

    @Test
    fun termsAreStoredOnlyWhenAcceptedWithTheBoxTicked() {
        dialogDisplayed = false // the first start of a process
        val pref = PreferenceManager.getInstance(mainMenu())
        val first = ShadowDialog.getLatestDialog()
        // Accepting with the box unticked closes the dialog but stores nothing.
        first.findViewById<Button>(R.id.btnAccept).performClick()
        assertFalse(first.isShowing)
        assertFalse(pref.isTermsAccepted)

        dialogDisplayed = false // a new process
        mainMenu()
        val second = ShadowDialog.getLatestDialog()
        // A new dialog shows, and accepting with the box ticked stores the acceptance.
        assertTrue(second !== first && second.isShowing)
        second.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        second.findViewById<Button>(R.id.btnAccept).performClick()
        assertTrue(pref.isTermsAccepted)
    }

    @Test
    fun drawerOpensAndItsItemNavigates() {
        val main = mainMenu()
        main.binding.appbar.drawerMenu.performClick()
        // the drawer slides in as frames are drawn
        val frame = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        // Twenty 50 ms steps, 1 s in all, each followed by a draw, carry the slide animation to
        // its end.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            main.window.decorView.draw(frame)
        }
        assertTrue(main.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        // Picking the awards item navigates to nav_awards.
        main.binding.navView.menu.performIdentifierAction(R.id.nav_awards, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_awards, main.navController.currentDestination!!.id)
    }
}
