/*
 * Drives MainMenu's drawer and buttons under Robolectric: theme and locale settings, the privacy
 * PDF, the FAQ, the share and other-products screens, and an external link. Each test accepts the
 * terms and stores a settled prediction. mainMenu waits until the activity has loaded that
 * prediction before the test navigates. The screen shown is read from the nav host's primary
 * navigation fragment, and started activities from Robolectric's record of the next started
 * intent.
 */
package com.cydavo.car

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.cydavo.car.helper.PreferenceManager
import com.cydavo.car.room.database.MyDb
import com.cydavo.car.room.entries.Prediction
import com.cydavo.car.ui.activities.MainMenu
import com.cydavo.car.ui.activities.PdfViewer
import com.cydavo.car.ui.fragments.DisclaimerFragment
import com.cydavo.car.ui.fragments.FaqFragment
import com.cydavo.car.ui.fragments.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsAndLinksTest {

    private val context = ApplicationProvider.getApplicationContext<App>()
    private val prefs = PreferenceManager.getInstance(context)

    @Before
    fun setUp() {
        prefs.isTermsAccepted = true
        // A settled prediction: once MainMenu has loaded it, it no longer sends the screen home.
        MyDb.getInstance(context)!!.predictionDao().insert(Prediction(100.0, 10, true, 0, 1_000L))
    }

    /**
     * The default night mode is process-wide, so a theme chosen in one test is undone before the
     * next.
     */
    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    private fun mainMenu(): MainMenu {
        val activity = Robolectric.buildActivity(MainMenu::class.java).setup().get()
        idleUntil { activity.prediction != null }
        return activity
    }

    /**
     * Fires a drawer item and runs the main looper so the navigation completes, then returns the
     * fragment now shown.
     */
    private fun MainMenu.drawer(itemId: Int): Fragment {
        binding.navView.menu.performIdentifierAction(itemId, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Selects a theme, checks that the preference holds it, and then builds a fresh MainMenu,
     * whose creation applies the stored theme.
     */
    private fun chooseTheme(theme: Int) {
        val settings = mainMenu().drawer(R.id.nav_setting) as SettingsFragment
        settings.binding.spinnerTheme.setSelection(theme)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(theme, prefs.currentTheme)
        mainMenu()
    }

    @Test
    fun themeChoiceIsStoredAndAppliedOnTheNextCreate() {
        chooseTheme(2)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun systemThemeAfterDarkFollowsTheSystemAgain() {
        chooseTheme(2)
        // Choosing 0 after 2 must return to following the system instead of keeping night mode.
        chooseTheme(0)
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun localeApplyStoresTheChosenNumber() {
        val settings = mainMenu().drawer(R.id.nav_setting) as SettingsFragment
        settings.binding.rbLocale9.performClick()
        // Apply stores the chosen radio button's number, 9, as the locale.
        settings.binding.applyAndSave.performClick()
        assertEquals(9, prefs.locale)
    }

    @Test
    fun privacyOpensTheEnglishPdfWhenTheLanguageHasNone() {
        prefs.locale = 3 // German: no GDPR/de
        val activity = mainMenu()
        val disclaimer = activity.drawer(R.id.nav_disclaimer) as DisclaimerFragment
        disclaimer.binding.tvPrivacyPolicy.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // With no German PDF, the English one is passed to PdfViewer as ASSET_PATH. The viewer
        // then opens it with at least one page.
        assertEquals("GDPR/en/GDPR.pdf", intent.getStringExtra(PdfViewer.ASSET_PATH))
        val viewer = Robolectric.buildActivity(PdfViewer::class.java, intent).setup().get()
        assertTrue(viewer.binding.pdfView.pageCount > 0)
    }

    @Test
    fun faqButtonListsTheBitcoinEntriesOfTheAsset() {
        val activity = mainMenu()
        activity.binding.appbar.content.btnBitcoinInfo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val faq = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as FaqFragment
        idleUntil { faq.binding.expandedList.expandableListAdapter != null }
        val adapter = faq.binding.expandedList.expandableListAdapter
        // The FAQ shows five groups, and each group is a map whose title key holds the question.
        assertEquals(5, adapter.groupCount)
        assertEquals(mapOf("title" to "What is Bitcoin?"), adapter.getGroup(0))
    }

    @Test
    fun drawerShareAndOtherProductsNavigateWithTheirTitles() {
        val activity = mainMenu()
        val title = activity.findViewById<TextView>(R.id.tvTitle)
        val share = activity.drawer(R.id.nav_share)
        // Each drawer screen sets the app bar title.
        assertEquals("Share", title.text.toString())
        share.requireView().findViewById<android.view.View>(R.id.btnShare).performClick()
        // The share button starts an intent that wraps another in EXTRA_INTENT. Its text ends with
        // the store address built from the package name.
        val sent = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!
            .endsWith("https://play.google.com/store/apps/details?id=" + context.packageName))
        activity.drawer(R.id.nav_other_product)
        assertEquals("Other apps", title.text.toString())
    }

    @Test
    fun drawerLinkFiresViewIntentWithTheStringUrl() {
        val activity = mainMenu()
        // This item starts ACTION_VIEW on the btc_calculator_url string.
        activity.binding.navView.menu.performIdentifierAction(R.id.nav_btc_calculator, 0)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(activity.getString(R.string.btc_calculator_url), intent.dataString)
    }
}
