package com.pellafen.shared

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * The base of every screen: billing, the banner and interstitial ads. The ad SDK itself is
 * reached through the subclass (AdmobAdsActivity).
 */
abstract class AdsActivity : AppCompatActivity(), BillingHelper.BillingListener {

    companion object {
        /** Interstitials wait this long at the start of a run of the app and after each one. */
        private const val INTERSTITIAL_AD_PAUSE = 3 * Time.MINUTE

        // Shared by all screens of the process; null until billing answers.
        var mIsAdvertisingDisabled: Boolean? = null
        var mIsBillingAvailable: Boolean? = null
        var adRemovalPrice: String? = null
        var mBillingHelper: BillingHelper? = null

        // Interstitials of this run of the app.
        var mInterstitialCountThisSession = 0
        var mShouldBeginShowingInterstitialAds = false
        private var mRunStarted = false
        private val mHandler = Handler(Looper.getMainLooper())
        private val mBeginShowingInterstitialAds = Runnable { mShouldBeginShowingInterstitialAds = true }
    }

    protected lateinit var mPrefs: SharedPreferences

    /** The screen has no adaptive banner container. */
    open val anchoredAdaptiveBannerAdViewResourceId = 0
    open val anchoredAdaptiveBannerAdUnitStringResId = R.string.admob_ad_unit_id_banner_ad
    open val productIdList: List<String> get() = listOf(getString(R.string.disable_ads_sku_id))

    /** No consent SDK is part of the project. */
    val isConsentFormAvailable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        mBillingHelper = BillingHelper.getInstance(this)
        if (!mRunStarted) {
            mRunStarted = true
            pauseInterstitialAds(INTERSTITIAL_AD_PAUSE)
        }
    }

    /** Runs once the subclass has set its content view. */
    override fun onContentChanged() {
        super.onContentChanged()
        if (mIsAdvertisingDisabled != true) {
            val adViewResourceId = getAdViewResourceId()
            initializeAdsSdk(if (adViewResourceId != 0) findViewById<View>(adViewResourceId) else null)
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldShowAds()) {
            if (mShouldBeginShowingInterstitialAds && isInterstitialAdLoaded()) {
                showInterstitialAd()
                pauseInterstitialAds(INTERSTITIAL_AD_PAUSE)
            }
            maybeLoadInterstitialAd()
        } else {
            hideAdView()
        }
    }

    /** The banner's view in this screen's layout; 0 for a screen without a banner. */
    open fun getAdViewResourceId() = 0

    override fun setAdvertisingDisabled(disabled: Boolean) {
        mIsAdvertisingDisabled = disabled
        if (disabled) hideAdView() else showAdView()
    }

    override fun setBillingAvailable(available: Boolean) {
        mIsBillingAvailable = available
    }

    fun shouldShowAds() = mIsAdvertisingDisabled != true

    /** No interstitial is shown for ms; then they may begin again. */
    fun pauseInterstitialAds(ms: Long) {
        mShouldBeginShowingInterstitialAds = false
        mHandler.removeCallbacks(mBeginShowingInterstitialAds)
        mHandler.postDelayed(mBeginShowingInterstitialAds, ms)
    }

    fun retrieveAdRemovalPrice() {
        BillingHelper.getAdRemovalPrice(this, object : BillingHelper.PriceListener {
            override fun onPriceReceived(price: String) {
                adRemovalPrice = price
            }
        })
    }

    /** Starts the ad removal purchase; the About screen's entry calls it on a click. */
    fun removeAds(view: View? = null) {
        BillingHelper.startAdRemovalIap(this)
    }

    abstract fun initializeAdsSdk(adView: View?)
    abstract fun isAdSdkInitialized(): Boolean
    abstract fun hideAdView()
    abstract fun showAdView()
    abstract fun maybeLoadInterstitialAd()
    abstract fun isInterstitialAdLoaded(): Boolean
    abstract fun showInterstitialAd()
    abstract fun loadBannerAd(adView: View?)
}
