/*
 * Stand-in for the Play Billing client. There is no Play store here: the stand-in keeps the
 * purchases of this process and answers unpaid. Nothing is bought unless a test's own call says
 * so (completesPurchases, heldPurchases); prices are empty unless a test sets one (price). Every
 * answer comes on the main thread. Only the members that the project's code calls are here.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object SkuType {
        const val INAPP = "inapp"
    }

    var isReady = false
        private set

    fun startConnection(stateListener: BillingClientStateListener) {
        isReady = true
        answer { stateListener.onBillingSetupFinished(ok) }
    }

    fun queryPurchasesAsync(skuType: String, responseListener: PurchasesResponseListener) {
        answer { responseListener.onQueryPurchasesResponse(ok, heldPurchases.toList()) }
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, responseListener: SkuDetailsResponseListener) {
        answer { responseListener.onSkuDetailsResponse(ok, params.skusList.map { SkuDetails(it, price) }) }
    }

    /** The flow opens; unless a test has set completesPurchases, the user leaves it unpaid. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (completesPurchases) {
            val purchase = Purchase(listOf(params.skuDetails.sku), "token-${heldPurchases.size + 1}")
            heldPurchases.add(purchase)
            answer { listener.onPurchasesUpdated(ok, listOf(purchase)) }
        } else {
            answer { listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null) }
        }
        return ok
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, responseListener: AcknowledgePurchaseResponseListener) {
        heldPurchases.filter { it.purchaseToken == params.purchaseToken }.forEach { it.isAcknowledged = true }
        answer { responseListener.onAcknowledgePurchaseResponse(ok) }
    }

    fun consumeAsync(params: ConsumeParams, responseListener: ConsumeResponseListener) {
        heldPurchases.removeAll { it.purchaseToken == params.purchaseToken }
        answer { responseListener.onConsumeResponse(ok, params.purchaseToken) }
    }

    class Builder internal constructor() {
        private var listener = PurchasesUpdatedListener { _, _ -> }
        fun enablePendingPurchases() = this
        fun setListener(purchasesUpdatedListener: PurchasesUpdatedListener) = apply { listener = purchasesUpdatedListener }
        fun build() = BillingClient(listener)
    }

    companion object {
        /** The purchases of this process: none, unless a test's own call adds one. */
        @JvmStatic
        val heldPurchases = mutableListOf<Purchase>()

        /** Set only by a test's own call: billing flows then complete their purchase. */
        @JvmStatic
        var completesPurchases = false

        /** Set only by a test's own call: the price that product details give. */
        @JvmStatic
        var price = ""

        private val ok = BillingResult(BillingResponseCode.OK)
        private val mainHandler = Handler(Looper.getMainLooper())

        private fun answer(block: () -> Unit) {
            mainHandler.post { block() }
        }

        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String = "")

class Purchase(val skus: List<String>, val purchaseToken: String) {
    object PurchaseState {
        const val PURCHASED = 1
    }

    val purchaseState = PurchaseState.PURCHASED
    var isAcknowledged = false
        internal set
}

class SkuDetails(val sku: String, val price: String)

class SkuDetailsParams private constructor(val skusList: List<String>) {
    class Builder internal constructor() {
        private var skusList = listOf<String>()
        fun setSkusList(skus: List<String>) = apply { skusList = skus }
        fun setType(type: String) = this
        fun build() = SkuDetailsParams(skusList)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null
        fun setSkuDetails(details: SkuDetails) = apply { skuDetails = details }
        fun build() = BillingFlowParams(skuDetails!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""
        fun setPurchaseToken(token: String) = apply { purchaseToken = token }
        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ConsumeParams(val purchaseToken: String)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}
