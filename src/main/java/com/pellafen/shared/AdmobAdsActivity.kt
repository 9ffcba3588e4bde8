package com.pellafen.shared

import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.concurrent.TimeUnit

open class AdmobAdsActivity : AdsActivity() {

    private var mBannerAdView: AdView? = null
    private var mInitialLayoutComplete = false
    private var mInterstitialAd: InterstitialAd? = null
    private var mInterstitialAdLoadTime: Long = 0

    /**
     * This is used to determine the size of the banner ad. We determine the width of the
     * ad based on the width of the rootView of the FrameLayout.
     */
    private val mAnchoredAdaptiveBannerAdSize: AdSize get() {
        val defaultDisplay = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(outMetrics)

        val density = outMetrics.density

        // The root view has width 0 before its first layout pass.
        var adWidthPixels = findViewById<View>(anchoredAdaptiveBannerAdViewResourceId).rootView.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // Converts pixels to dp, e.g. 1080 px at density 2.625 gives 411 dp.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun onPause() {
        // The banner is paused before and destroyed before the superclass call, and resumed after
        // it.
        mBannerAdView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBannerAdView?.resume()
    }

    override fun onDestroy() {
        mBannerAdView?.destroy()
        super.onDestroy()
    }

    override fun initializeAdsSdk(adView: View?) {
        // The banner load waits until SDK initialization completes; a null adView loads no banner.
        MobileAds.initialize(this) {
            // If adView is set, this is not a Premium build so set up the ad
            adView?.apply { loadBannerAd(this) }
        }

        MobileAds.setAppMuted(true)

        // Test devices must be registered before building the AdRequest
        val requestConfiguration = RequestConfiguration.Builder()
                .setTestDeviceIds(listOf("B3EEABB8EE11C2BE770B684D95219ECB",
                        "36FCE5CA8F36029B483B38C9D1607E47",
                        "92C33C590F8B644C231E7639CAB96D61",
                        "C165EC971B7D48A7EEB38EF7B79E34CD",
                        "1DA100BDE8516D42F1855E7C65299F3B",
                        "D654E384DB4EFDE4073633DB09E32B86"))
                .build()
        // This configuration applies to ad requests built after this call.
        MobileAds.setRequestConfiguration(requestConfiguration)
    }

    override fun isAdSdkInitialized(): Boolean {
        // True only once loadBannerAd has assigned a banner view.
        return (mBannerAdView != null)
    }

    override fun hideAdView() {
        mBannerAdView?.let {
            it.visibility = View.GONE
        }
    }

    override fun showAdView() {
        mBannerAdView?.let {
            it.visibility = View.VISIBLE
        }
    }

    override fun maybeLoadInterstitialAd() {
        // Reload when no ad is held, or when the held ad was loaded more than one hour (3,600,000
        // ms) ago, so a stale ad is replaced instead of shown.
        if (mInterstitialAd == null || System.currentTimeMillis() - mInterstitialAdLoadTime > TimeUnit.HOURS.toMillis(1)) {
            val fullScreenContentCallback: FullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Check if we've upgrade prompted within the last 24 hours.
                            val lastPromptTime = mPrefs.getLong("upgrade_prompt_last_shown", 0)
                            // Skip the upgrade prompt if it was shown less than 24 hours ago; the
                            // timestamp is written by offerRemovalOfAds(), and 0 (never shown)
                            // always passes.
                            if (System.currentTimeMillis() - lastPromptTime < TimeUnit.HOURS.toMillis(24)) {
                                return
                            }

                            // If this is the first interstitial or every fifth one, show the prompt
                            if (mInterstitialCountThisSession == 1 || mInterstitialCountThisSession % 5 == 0) {
                                // The count was already raised in onAdShowedFullScreenContent, so
                                // the prompt follows the 1st, 5th, 10th, 15th... interstitial of
                                // the session.
                                offerRemovalOfAds()
                            }
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.e("AdmobAdsActivity", "Interstitial ad failed to show: " + adError.message)
                            // Clearing the ad makes the next maybeLoadInterstitialAd() call load a
                            // fresh one.
                            mInterstitialAd = null
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Interstitial ad displayed callback
                            mInterstitialAd = null
                            mInterstitialCountThisSession++

                            // Prevent interstitial ads from loading again too soon
                            mShouldBeginShowingInterstitialAds = false
                            // mInterstitialAd was just cleared, so this call always starts loading
                            // the next ad at once.
                            maybeLoadInterstitialAd()
                            retrieveAdRemovalPrice()
                        }

                        override fun onAdClicked() {
                            // When the user clicks an ad, don't show another interstitial for
                            // some time
                            pauseInterstitialAds(5 * Time.MINUTE)
                        }
                    }
            val loadCallback: InterstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    mInterstitialAdLoadTime = System.currentTimeMillis()
                    // The show-time callbacks are attached here, so every loaded ad carries them
                    // before it can be shown.
                    mInterstitialAd?.fullScreenContentCallback = fullScreenContentCallback
                    retrieveAdRemovalPrice()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    Log.i("AdmobAdsActivity", "Interstitial ad failed to load: " + adError.message)
                    mInterstitialAd = null
                }
            }

            // Loading the ad may throw; ignore
            try {
                // If loading throws, mInterstitialAd stays null and the next call retries.
                InterstitialAd.load(this, getString(R.string.admob_ad_unit_id_interstitial_ad),
                        adRequest, loadCallback)
            } catch (e: RuntimeException) {
                Log.i("AdmobAdsActivity", "Caught RuntimeException trying to load ad")
                mInterstitialAd = null
            } catch (e: OutOfMemoryError) {
                Log.i("AdmobAdsActivity", "Caught OutOfMemoryError trying to load ad")
                mInterstitialAd = null
            }
        }
    }

    open fun isMeetConditionsToShowInterstitialAd(): Boolean {
        return true
    }

    open fun offerRemovalOfAds() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.remove_ads)
        builder.setMessage(
                if (AdsActivity.adRemovalPrice != null) {
                    if (AdsActivity.adRemovalPrice!!.isNotEmpty()) {
                        getString(R.string.remove_ads_prompt_message_with_price,
                                AdsActivity.adRemovalPrice)
                    } else {
                        getString(R.string.remove_ads_prompt_message_without_price)
                    }
                } else {
                    getString(R.string.remove_ads_prompt_message_without_price)
                }
        )
        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            removeAds()
        }
        builder.setNegativeButton(android.R.string.cancel, null)
        // The prompt time is stored as soon as the dialog is shown, whichever button is chosen.
        builder.show()
        // Record the time we last showed the upgrade prompt
        mPrefs.edit().putLong("upgrade_prompt_last_shown", System.currentTimeMillis()).apply()
    }

    override fun handlePurchases(purchases: List<Purchase>?) {
        if (purchases != null) {
            // The list is copied before filtering; only purchased, not yet acknowledged purchases
            // are acknowledged, so pending ones are skipped and a null list does nothing.
            for (purchase in ArrayList(purchases).filter { (it.purchaseState == Purchase.PurchaseState.PURCHASED) && !it.isAcknowledged }) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                AdsActivity.mBillingHelper?.acknowledgePurchase(acknowledgePurchaseParams)
            }
        }
    }


    override fun isInterstitialAdLoaded(): Boolean {
        return mInterstitialAd != null
    }

    override fun showInterstitialAd() {
        if (isMeetConditionsToShowInterstitialAd()) {
            // Does nothing when no interstitial is loaded.
            mInterstitialAd?.show(this)
        }
    }

    override fun loadBannerAd(adView: View?) {
        // If this layout supports an adaptive banner, use it

        // An id of 0 means this layout has no adaptive banner container, so the view passed in is
        // used instead.
        if (anchoredAdaptiveBannerAdViewResourceId != 0) {
            mBannerAdView = AdView(this)
            val frameLayout = findViewById<FrameLayout>(anchoredAdaptiveBannerAdViewResourceId)
            frameLayout.addView(mBannerAdView)
            frameLayout.viewTreeObserver.addOnGlobalLayoutListener( // Set globalLayoutListener to track when a layout pass has occurred.
                    // onGlobalLayout() will be invoked any time the view tree changes
                    {
                        // By checking if a single boolean member was previously set, this
                        // listener can be invoked many times (including when focus is moved
                        // outside of the app) and yet will only continue and do work to configure the banner once
                        if (!mInitialLayoutComplete) {
                            // The flag is set before any work, so later layout passes return at
                            // once and the banner is set up only once.
                            mInitialLayoutComplete = true // mark as complete

                            // Update banner size based on the frame layout (the view we set the
                            // parent view to)
                            mBannerAdView?.adSize = mAnchoredAdaptiveBannerAdSize
                            // Ad size and ad unit id are both set before loadAd, which an AdView
                            // needs before it can request an ad.
                            mBannerAdView?.adUnitId = getString(anchoredAdaptiveBannerAdUnitStringResId)

                            // Make ad request and set listener to mBannerAdView
                            mBannerAdView?.loadAd(adRequest)
                            mBannerAdView?.adListener = object : AdListener() {
                                override fun onAdLoaded() {
                                    // A loaded banner is made visible only while shouldShowAds()
                                    // allows it.
                                    if (shouldShowAds()) {
                                        showAdView()
                                    }
                                }
                            }
                        }
                    })
        } else {
            // This is the non-premium version, so adView has been set to the anchor view
            mBannerAdView = adView as AdView?
            mBannerAdView?.loadAd(adRequest)
            mBannerAdView?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    if (shouldShowAds()) {
                        showAdView()
                    }
                }
            }
        }
    }

    private val adRequest: AdRequest get() {
        // A new request is built on every access.
        return AdRequest.Builder().build()
    }
}
