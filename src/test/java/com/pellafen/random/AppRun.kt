package com.pellafen.random

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.android.billingclient.api.BillingClient
import com.pellafen.shared.AdsActivity
import com.pellafen.shared.BillingHelper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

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

/** Selects the tab at position, as a user taps it, and gives its page. */
fun MainActivity.tab(position: Int): View {
    findViewById<TabLayout>(R.id.tabs).getTabAt(position)!!.select()
    idle()
    return supportFragmentManager.fragments.single { it.isResumed }.requireView()
}

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

fun View.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

fun View.tap(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun toast(): String? = ShadowToast.getTextOfLatestToast()

fun Context.clip() = getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

fun rows(page: View) = page.findViewById<RecyclerView>(R.id.listValues).let { list ->
    (0 until list.childCount).map { list.getChildAt(it) }
}

fun items(page: View) = (page.findViewById<RecyclerView>(R.id.listValues).adapter as ListFragment.ListAdapter).data
