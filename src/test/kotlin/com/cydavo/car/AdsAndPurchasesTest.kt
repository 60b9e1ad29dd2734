/*
 * Robolectric tests of ads and purchases. They cover the banner across resumes and removeAds, the
 * interstitial's call rhythm and reload, the rewarded undo after a lost bet, and the flags that
 * owned products set. Shared singletons are reset before each test, and owned products are cleared
 * after it.
 */
package com.cydavo.car

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.anjlab.android.iab.v3.BillingProcessor
import com.cydavo.car.admob.InterstitialHelper
import com.cydavo.car.admob.RewardedHelper
import com.cydavo.car.helper.PreferenceManager
import com.cydavo.car.ui.activities.InAppPurchaseList
import com.cydavo.car.ui.activities.MainMenu
import com.google.android.gms.ads.AdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdsAndPurchasesTest {

    /**
     * The same singleton the app uses, so values written here are the ones the activities read.
     */
    private val prefs = PreferenceManager.getInstance(ApplicationProvider.getApplicationContext())

    // The preferences and ad holders are process-wide singletons, shared by the tests of this class.
    @Before
    fun resetState() {
        prefs.isTermsAccepted = true
        prefs.removeAds = false
        prefs.isPaid = false
        prefs.currentPoints = 10000
        InterstitialHelper.interstitialAd = null
        InterstitialHelper.interstitialCounterForCards = 1
        RewardedHelper.rewardedAd = null
    }

    /**
     * Owned products marked in one test would otherwise carry into the next.
     */
    @After
    fun forgetOwned() = BillingProcessor.clearOwnedForTest()

    /**
     * Runs everything queued on the main looper, such as posted callbacks, so assertions see their
     * effects.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startMainMenu(): MainMenu =
        Robolectric.buildActivity(MainMenu::class.java).setup().get().also { idle() }

    /**
     * Searches the latest dialog's view tree depth-first for a Button whose text equals the label.
     * It clicks the first match, then idles; a missing match throws.
     */
    private fun clickDialogButton(text: String) {
        fun find(v: View): Button? = when {
            v is Button && v.text == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        idle()
    }

    @Test
    fun bannerLoadsOnResumeAndRemoveAdsHidesIt() {
        val controller = Robolectric.buildActivity(MainMenu::class.java).setup()
        idle()
        val container = controller.get().adviewContainer
        assertTrue(container.getChildAt(0) is AdView)
        assertEquals(View.VISIBLE, container.visibility)
        controller.pause().resume()
        assertEquals("the new banner replaces the old", 1, container.childCount)

        // With removeAds set, the next resume hides the container and leaves the old banner in
        // place.
        prefs.removeAds = true
        controller.pause().resume()
        assertEquals(View.GONE, container.visibility)
        assertEquals(1, container.childCount)
    }

    /**
     * Traced by the calls made: the third call finds nothing and the fourth shows the ad that
     * setupInterstial loaded. After that, two calls pass and the next shows again.
     */
    @Test
    fun interstitialShowsOnEveryThirdCallAndRetriesWhenNoneIsLoaded() {
        val activity = startMainMenu()
        repeat(3) { activity.showInterstitialIfLoaded() } // the third call finds no ad: the next retries
        activity.setupInterstial()
        idle()
        activity.showInterstitialIfLoaded()
        assertNull("shown and dismissed", InterstitialHelper.interstitialAd)
        // Idling lets the replacement request finish and refill the slot.
        idle()
        val next = InterstitialHelper.interstitialAd
        assertNotNull("the next one is requested", next)
        repeat(2) { activity.showInterstitialIfLoaded() }
        // assertSame shows the two calls neither showed nor replaced the ad.
        assertSame(next, InterstitialHelper.interstitialAd)
        activity.showInterstitialIfLoaded()
        assertNull(InterstitialHelper.interstitialAd)
    }

    @Test
    fun watchingTheRewardedAdAfterALossGivesTheStakeBack() {
        val activity = startMainMenu()
        // A lost 5000 stake, as the game leaves it when it calls endGame
        prefs.pointsOnBet = 5000
        prefs.currentPoints = 5000

        // Keeps the ad that startMainMenu loaded, then empties the slot: the no-ad toast appears
        // and points stay at 5000.
        val loaded = RewardedHelper.rewardedAd!!
        RewardedHelper.rewardedAd = null
        activity.endGame(false)
        clickDialogButton(activity.getString(R.string.watch_ad))
        assertEquals(activity.getString(R.string.no_ad_found), ShadowToast.getTextOfLatestToast())
        assertEquals(5000, prefs.currentPoints)

        // With the ad back, the undo adds the 5000 stake: 5000 + 5000 = 10000.
        RewardedHelper.rewardedAd = loaded
        activity.endGame(false)
        clickDialogButton(activity.getString(R.string.watch_ad))
        assertEquals(activity.getString(R.string.undo_was_a_success), ShadowToast.getTextOfLatestToast())
        assertEquals(10000, prefs.currentPoints)
    }

    @Test
    fun buyingFromTheDrawerWithTheStandInLeavesTheUserUnpaid() {
        val menu = startMainMenu()
        // Runs the drawer's cart handler, then replays the intent it started to build the shop.
        menu.binding.navView.menu.performIdentifierAction(R.id.nav_cart, 0)
        val intent = shadowOf(menu).nextStartedActivity
        val shop = Robolectric.buildActivity(InAppPurchaseList::class.java, intent).setup().get()
        idle()
        assertEquals(shop.getString(R.string.buy), shop.binding.btnRemoveAdd.text.toString())

        shop.binding.btnRemoveAdd.performClick()
        shop.binding.btnFullAccess.performClick()
        idle()
        assertFalse(prefs.removeAds)
        assertFalse(prefs.isPaid)
        assertTrue(shop.binding.btnRemoveAdd.isEnabled)
    }

    @Test
    fun anOwnedRemoveAdsSetsRemoveAdsAndDisablesItsButton() {
        // Marked before the shop starts, so its startup check sees remove_ads. removeAds is set,
        // isPaid stays false, and only the remove-ads button is disabled.
        BillingProcessor.markOwnedForTest("remove_ads")
        val shop = Robolectric.buildActivity(InAppPurchaseList::class.java).setup().get()
        idle()
        assertTrue(prefs.removeAds)
        assertFalse(prefs.isPaid)
        assertEquals(shop.getString(R.string.baught), shop.binding.btnRemoveAdd.text.toString())
        assertFalse(shop.binding.btnRemoveAdd.isEnabled)
        assertTrue(shop.binding.btnFullAccess.isEnabled)
    }
}
