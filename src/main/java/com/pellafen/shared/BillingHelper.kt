package com.pellafen.shared

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * A wrapper class for the Google Play Billing Library.
 */
object BillingHelper {

    /**
     * The activity passed to getInstance must implement this.
     */
    interface BillingListener {
        // Sets whether ads are disabled for this device.
        fun setAdvertisingDisabled(disabled: Boolean)
        // Provides a list of purchases that have been made by the user.
        fun handlePurchases(purchases: List<Purchase>?)
        // Informs the app whether Google Play billing is available.
        fun setBillingAvailable(available: Boolean)
    }

    private const val TAG = "BillingHelper"
    /**
     * Since this is an object, the client, callback and SKU cache are shared by every activity.
     * The client is built from the first activity that connects.
     */
    private var mBillingClient: BillingClient? = null
    internal var mCallback: BillingListener? = null
    private var mSkuDetailsList: List<SkuDetails>? = null

    /**
     * Throws ClassCastException if the activity is not a BillingListener. Each call replaces the
     * previous callback. Once connected, it loads the product details that showBuyPrompt and the
     * cached path of getIapPrice depend on.
     */
    fun getInstance(activity: Activity): BillingHelper {
        with(activity as BillingListener) {
            mCallback = this
            connectToBillingService(activity) { queryForInAppProductDetails(activity) }
        }
        return this
    }

    /**
     * Creates the billing client.
     */
    private fun getBillingClient(activity: Activity): BillingClient {
        // Runs on every purchase update, whatever its result code. purchases may be null. Ad
        // status is rechecked before the purchases are handed on.
        return BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener { _, purchases ->
                    // Reflect advertising status in app UI.
                    checkAdvertisingDisabled(activity)

                    // Fulfill purchases.
                    mCallback?.handlePurchases(purchases)
                }.build()
    }

    /**
     * Instructs Google Play billing to mark this purchase as complete!
     *
     * This must be called each time that an entitlement is granted.
     */
    fun consumePurchase(consumePurchaseParams: ConsumeParams) {
        // This is considered to be an asynchronous operation, but if you have a strict rollback process for the
        // above items, then you need a callback or some other way to know that consumption succeeded. Otherwise
        // you could end up in a situation where you've granted access to the user and failed to mark that purchase
        // as consumed.
        mBillingClient?.consumeAsync(consumePurchaseParams) { _, _ ->
            Log.d(TAG, "ConsumeResponseListener was called.")
        }
    }

    /**
     * Acknowledging purchases allows you to inform the user that the item they paid for has been delivered to them.
     */
    fun acknowledgePurchase(acknowledgePurchaseParams: AcknowledgePurchaseParams) {
        // The result is only logged. Failure is not reported to the caller.
        mBillingClient?.acknowledgePurchase(acknowledgePurchaseParams) {
            Log.d(TAG, "AcknowledgePurchaseResponseListener was called.")
        }
    }

    /**
     * Connection to the Billing service to be established and execute specific task if the connection is created.
     */
    private fun connectToBillingService(activity: Activity, function: () -> Unit) {
        if (mBillingClient == null) {
            Log.d(TAG, "Creating BillingClient...")
            mBillingClient = getBillingClient(activity)
        }

        // function runs only after setup returns OK. On any other code it never runs, so callers
        // waiting on a listener get no answer.
        if (!mBillingClient!!.isReady) {
            Log.d(TAG, "Connecting to Google Play billing service...")
            mBillingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    when (billingResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            Log.d(TAG, "Billing is available.")
                            mCallback?.setBillingAvailable(true)

                            // Reflect advertising status in app UI.
                            checkAdvertisingDisabled(activity)

                            function()
                        }
                        else -> Log.e(TAG, "Connecting failed: ${billingResult.debugMessage}")
                    }
                }

                // Nothing reconnects here. A later call into connectToBillingService starts a new
                // connection if the client is not ready.
                override fun onBillingServiceDisconnected() {
                    Log.e(TAG, "The connection to the billing service was lost.")
                    mCallback?.setBillingAvailable(false)
                }
            })
        } else {
            Log.d(TAG, "Billing already available.")
            mCallback?.setBillingAvailable(true)
            function()
        }
    }

    /**
     * Checks to see whether the ads have been disabled for this app, i.e. whether
     * the remove ads product has been purchased.
     */
    fun checkAdvertisingDisabled(activity: Activity) {
        val removeAdsProductId = activity.getString(R.string.disable_ads_sku_id)

        isItemPurchasedAsync(activity, removeAdsProductId, object : ItemPurchaseListener {
            override fun onPurchaseResponseReceived(isPurchased: Boolean) {
                mCallback?.setAdvertisingDisabled(isPurchased)
            }
        })
    }

    /**
     * The activity must also be an AdsActivity. A failed query keeps whatever list was cached
     * before.
     */
    private fun queryForInAppProductDetails(activity: Activity) {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList((activity as AdsActivity).productIdList)
                .setType(BillingClient.SkuType.INAPP)
                .build()
        mBillingClient?.querySkuDetailsAsync(skuDetailsParams) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    Log.d(TAG, "Successfully retrieved SKU details from billing service.")
                    mSkuDetailsList = skuDetailsList
            } else {
                Log.e(TAG, "Failed to get SKU details from billing service.")
            }
        }
    }

    /**
     * Asynchronously retrieves the price of the ad removal option
     * from the billing service. onPriceReceived will be called
     * with the product price.
     */
    fun getAdRemovalPrice(activity: Activity, listener: PriceListener) {
        getIapPrice(listener, activity.getString(R.string.disable_ads_sku_id))
    }

    /**
     * Asynchronously retrieves the price of an in-app product from the billing service.
     * onPriceReceived will be called with the product price.
     */
    fun getIapPrice(listener: PriceListener, skuId: String, useCachedValue: Boolean = true) {
        // The cache is used only when it is non-empty and useCachedValue is true. A skuId missing
        // from the cache yields "" and is not queried.
        if (mSkuDetailsList != null && mSkuDetailsList!!.isNotEmpty() && useCachedValue) {
            Log.d(TAG, "Retrieved sku price from cached value")
            Log.e(TAG, "mSkuDetailsList="+mSkuDetailsList)
            val price = mSkuDetailsList?.find { it.sku == skuId }?.price ?: ""
            listener.onPriceReceived(price)
        } else {
            val skuDetailsParams =
                    SkuDetailsParams.newBuilder()
                            .setSkusList(listOf(skuId))
                            .setType(BillingClient.SkuType.INAPP)
                            .build()
            // If there is no client, or the query fails or returns nothing, the listener is never
            // called.
            mBillingClient?.querySkuDetailsAsync(skuDetailsParams) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                        !skuDetailsList.isNullOrEmpty()) {
                    Log.d(TAG, "Successfully retrieved SKU price from billing service.")
                    Log.e(TAG, "skuDetailsList="+skuDetailsList)
                    val price = skuDetailsList.find { it.sku == skuId }?.price ?: ""
                    listener.onPriceReceived(price)
                } else {
                    Log.e(TAG, "SKU list empty, or failed to get price from billing service.")
                }
            }
        }
    }

    /**
     * Asynchronously checks whether a product has been purchased.
     * onPurchaseResponseReceived will be called for the supplied listener
     * with the purchase state of the product.
     */
    fun isItemPurchasedAsync(activity: Activity, skuId: String, listener: ItemPurchaseListener) {
        connectToBillingService(activity) {
            // The result code is not checked, so a failed query's empty list reads as not
            // purchased.
            val purchasesResponseListener = PurchasesResponseListener { _, purchasesList ->
                Log.e(TAG, "purchasesList="+purchasesList)
                // A purchase counts when its sku list contains skuId.
                val isItemPurchased = purchasesList.any { it.skus.contains(skuId) }
                listener.onPurchaseResponseReceived(isItemPurchased)
                if (isItemPurchased) {
                    Log.d(TAG, "Already purchased: $skuId")
                } else {
                    Log.e(TAG, "Not yet purchased or billing unavailable for: $skuId")
                }
            }
            mBillingClient?.queryPurchasesAsync(BillingClient.SkuType.INAPP, purchasesResponseListener)
        }
    }

    /**
     * Starts the in-app billing process for removing ads. This is an asynchronous operation;
     * its completion can only be detected globally via update listening.
     *
     * This method launches the in-app purchase UI.
     */
    fun startAdRemovalIap(activity: Activity) {
        val adsDisabledProductId = activity.getString(R.string.disable_ads_sku_id)

        startBuy(activity, adsDisabledProductId)
    }

    fun startBuy(activity: Activity, skuId: String) {
        connectToBillingService(activity) {
            showBuyPrompt(activity, skuId)
        }
    }

    /**
     * Helper method used by the purchase flow.
     * Starts the in-app purchase process for a single product.
     */
    private fun showBuyPrompt(activity: Activity, skuId: String) {
        // The cache is filled only by queryForInAppProductDetails. Before that query succeeds,
        // buying shows an error toast.
        if (mSkuDetailsList == null) {
            Log.e(TAG, "SKU details unavailable")
            Toast.makeText(activity, R.string.error_billing_flow_launch_failed, Toast.LENGTH_LONG).show()
            return
        }
        // skuId must be in the activity's productIdList, or it cannot be found here.
        val skuDetails = mSkuDetailsList!!.find { it.sku == skuId }
        if (skuDetails == null) {
            Log.e(TAG, "No matching SKU found for skuId=$skuId. Is getProductIdList() override missing?")
            Toast.makeText(activity, R.string.error_billing_flow_launch_failed, Toast.LENGTH_LONG).show()
            return
        }
        val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()
        val responseCode = mBillingClient?.launchBillingFlow(activity, billingFlowParams)

        // A null result means no client existed, and it is treated as a failed launch.
        if (responseCode == null || responseCode.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "Billing flow not launched. responseCode=" + responseCode?.debugMessage)
            Toast.makeText(activity, R.string.error_billing_flow_launch_failed, Toast.LENGTH_LONG).show()
        }
    }

    interface ItemPurchaseListener {
        fun onPurchaseResponseReceived(isPurchased: Boolean)
    }

    interface PriceListener {
        fun onPriceReceived(price: String)
    }
}
