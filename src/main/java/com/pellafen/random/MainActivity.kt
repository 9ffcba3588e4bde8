/*
 * Shows the app's six random tools as tabbed pages in a ViewPager and reports its ad view id to
 * AdmobAdsActivity. onCreate connects SectionsPagerAdapter to the pager and the TabLayout, gives
 * each tab an icon, then reopens the tab saved in Preferences. onPause saves the current tab
 * again, so the next launch opens on the same tool. The options menu's about item opens
 * AboutActivity.
 */
package com.pellafen.random

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pellafen.shared.AdmobAdsActivity

class MainActivity : AdmobAdsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // ViewPager with tabs.
        val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        viewPager.adapter = sectionsPagerAdapter
        // The limit is count minus one, which is 5 for six pages. Every page stays alive once
        // created, so a tool keeps its state when the user switches tabs. The adapter was set on
        // the line above, so it is non-null here.
        viewPager.offscreenPageLimit = viewPager.adapter!!.count - 1
        val tabs: TabLayout = findViewById(R.id.tabs)
        tabs.tabMode = TabLayout.MODE_SCROLLABLE
        tabs.setupWithViewPager(viewPager)
        // The icon indexes follow the position order in SectionsPagerAdapter.getItem. getTabAt
        // returns null for an index out of range, and the ?. then skips that icon.
        tabs.getTabAt(0)?.setIcon(R.drawable.ic_random)
        tabs.getTabAt(1)?.setIcon(R.drawable.ic_multiple)
        tabs.getTabAt(2)?.setIcon(R.drawable.ic_format_list_bulleted_black_24dp)
        tabs.getTabAt(3)?.setIcon(R.drawable.ic_local_activity_black_24dp)
        tabs.getTabAt(4)?.setIcon(R.drawable.ic_coin)
        tabs.getTabAt(5)?.setIcon(R.drawable.ic_dice)

        // Select the tab that was selected the last time the app was used.
        tabs.selectTab(tabs.getTabAt(Preferences.getSelectedTab(this)))
    }

    override fun getAdViewResourceId() = R.id.adView

    override fun onPause() {
        // Save the selected tab in preferences.
        val tabs: TabLayout = findViewById(R.id.tabs)
        // onPause runs whenever the activity leaves the foreground. The tab is therefore saved
        // before the process can be killed.
        Preferences.setSelectedTab(this, tabs.selectedTabPosition)
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main_options_menu, menu)
        return true
    }

    /**
     * The about item is consumed by returning true. Every other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_item_about -> {
            startActivityForResult(Intent(this, AboutActivity::class.java), 89)
            true
        }
        else ->
            super.onOptionsItemSelected(item)
    }
}
