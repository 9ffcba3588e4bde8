package com.pellafen.random

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.pellafen.shared.AdsActivity
import com.pellafen.shared.BillingHelper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Robolectric keeps one process for many tests: this starts a new run of the app, with the
 * process-wide billing and ads state as a new process has it and nothing bought.
 */
fun newRunOfTheApp() {
    for (name in listOf("mBillingClient", "mSkuDetailsList", "mCallback")) {
        BillingHelper::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    AdsActivity::class.java.getDeclaredField("mRunStarted").apply { isAccessible = true }.set(null, false)
    AdsActivity.mIsAdvertisingDisabled = null
    AdsActivity.mIsBillingAvailable = null
    AdsActivity.adRemovalPrice = null
    AdsActivity.mInterstitialCountThisSession = 0
    AdsActivity.mShouldBeginShowingInterstitialAds = false
    BillingClient.heldPurchases.clear()
    BillingClient.completesPurchases = false
    BillingClient.price = ""
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets the main looper run until the condition holds (background work posts its results). */
fun idleUntil(condition: () -> Boolean) {
    for (i in 1..500) {
        idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met")
}

/** Starts the main screen as Android does: create, start, resume, visible. */
fun startMain(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
