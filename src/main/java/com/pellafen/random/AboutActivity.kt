/*
 * Shows the about screen with the build's version name and, on each resume, reveals the
 * remove-ads, ad-settings or upgrade-badge view based on the advertising and billing flags shared
 * through AdsActivity.
 */
package com.pellafen.random

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.pellafen.shared.AdmobAdsActivity
import com.pellafen.shared.AdsActivity

class AboutActivity : AdmobAdsActivity() {

    // Creates the activity.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        findViewById<TextView>(R.id.versionTextView).text = BuildConfig.VERSION_NAME
    }

    override fun onResume() {
        super.onResume()
        val removeAdsView = findViewById<View>(R.id.remove_ads)
        val adSettingsView = findViewById<View>(R.id.adSettingsView)
        val upgradeBadgeTextView = findViewById<View>(R.id.upgradeBadgeTextView)
        // Views are only made visible here and never hidden again. While ads are on and billing
        // works, remove-ads shows, plus ad settings if a consent form exists; once ads are off and
        // billing is available, the upgrade badge shows instead.
        if((AdsActivity.mIsAdvertisingDisabled == false) && (AdsActivity.mIsBillingAvailable == true)) {
            removeAdsView.visibility = View.VISIBLE
            if (isConsentFormAvailable) {
                adSettingsView.visibility = View.VISIBLE
            }
        } else if((AdsActivity.mIsAdvertisingDisabled == true) && (AdsActivity.mIsBillingAvailable == true)) {
            upgradeBadgeTextView.visibility = View.VISIBLE
        }
    }
}
