/*
 * Checks how billing state drives the ads on the main and About screens. Each test sets the
 * BillingClient's heldPurchases, completesPurchases and price before it starts the app.
 * newRunOfTheApp in setUp clears the process-wide AdsActivity and BillingHelper state, so every
 * test begins with nothing bought. Billing answers are posted to the main looper, so each step
 * idles it before asserting.
 */
package com.pellafen.random

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.pellafen.shared.AdsActivity
import com.pellafen.shared.BillingHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.pellafen.shared.R as SharedR

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Before
    fun setUp() = newRunOfTheApp()

    /** Opens About from the main screen's options menu, as a user does. */
    private fun openAbout(main: ActivityController<MainActivity>): ActivityController<AboutActivity> {
        shadowOf(main.get()).clickMenuItem(R.id.menu_item_about)
        // Robolectric does not start the next activity itself, so the intent fired by the menu
        // click is read back and built by hand, after main is paused and stopped as the system
        // would do.
        val intent = shadowOf(main.get()).nextStartedActivity
        main.pause().stop()
        return Robolectric.buildActivity(AboutActivity::class.java, intent).setup().also { idle() }
    }

    private fun ActivityController<*>.visibility(id: Int) = get().findViewById<View>(id).visibility

    @Test
    fun withNoPurchaseTheBannerShowsAndAboutOffersRemovingAds() {
        val main = startMain()
        assertEquals(View.VISIBLE, main.visibility(R.id.adView))

        val about = openAbout(main)
        assertEquals("2.0.2", about.get().findViewById<TextView>(R.id.versionTextView).text.toString())
        assertEquals(View.VISIBLE, about.visibility(R.id.remove_ads))
        assertEquals(View.GONE, about.visibility(R.id.upgradeBadgeTextView))
    }

    @Test
    fun aHeldPurchaseHidesTheBannerAndAboutShowsTheBadge() {
        // The purchase is held before MainActivity starts, so the first purchase query answers
        // with it. The test relies on this id matching the product that productIdList asks for.
        BillingClient.heldPurchases.add(Purchase(listOf("remove_ads"), "token"))
        val main = startMain()
        assertEquals(View.GONE, main.visibility(R.id.adView))

        val about = openAbout(main)
        assertEquals(View.GONE, about.visibility(R.id.remove_ads))
        assertEquals(View.VISIBLE, about.visibility(R.id.upgradeBadgeTextView))
    }

    @Test
    fun removeAdsWithNothingBoughtKeepsTheAds() {
        val main = startMain()
        val about = openAbout(main)
        about.get().findViewById<View>(R.id.remove_ads).performClick()
        idle()

        // With completesPurchases false, the billing flow answers USER_CANCELED with no purchases.
        // That shows no toast, and the earlier query has already set advertising to false rather
        // than leaving it null.
        assertNull(toast())
        assertEquals(false, AdsActivity.mIsAdvertisingDisabled)
        assertTrue(BillingClient.heldPurchases.isEmpty())
    }

    @Test
    fun aProductThatIsNotOfferedCantBeBought() {
        val main = startMain().get()
        BillingHelper.startBuy(main, "another_product")
        idle()
        assertEquals(main.getString(SharedR.string.error_billing_flow_launch_failed), toast())
    }

    @Test
    fun aCompletedPurchaseIsAcknowledgedAndTurnsTheAdsOff() {
        val main = startMain()
        BillingClient.completesPurchases = true
        openAbout(main).apply {
            get().findViewById<View>(R.id.remove_ads).performClick()
            idle()
            pause().stop().destroy()
        }

        // The completed flow holds one purchase, token-1, which the app must acknowledge; single()
        // also fails if two purchases were held.
        assertTrue(BillingClient.heldPurchases.single().isAcknowledged)
        // Bringing main back to the front reruns onResume with advertising disabled, so
        // shouldShowAds is false and the banner stays hidden.
        main.restart().start().resume()
        idle()
        assertEquals(View.GONE, main.visibility(R.id.adView))
        assertEquals(View.VISIBLE, openAbout(main).visibility(R.id.upgradeBadgeTextView))
    }

    @Test
    fun anInterstitialShowsOnResumeAfterThePauseAndIsFollowedByTheOffer() {
        BillingClient.price = "$1.99"
        val main = startMain()
        main.pause().resume()
        idle()
        assertEquals(0, AdsActivity.mInterstitialCountThisSession)

        // The onCreate of the run's first screen posted the end of the interstitial pause;
        // advancing three minutes lets it run, so the next resume may show one.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES)
        main.pause().resume()
        idle()
        assertEquals(1, AdsActivity.mInterstitialCountThisSession)
        val offer = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Remove all ads for $1.99?", offer.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // Declining the offer leaves ads on, but onResume restarted the pause right after showing
        // the interstitial, so the next resume shows none and the count stays 1.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        main.pause().resume()
        idle()
        assertEquals(1, AdsActivity.mInterstitialCountThisSession)
    }
}
