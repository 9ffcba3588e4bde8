/*
 * Supplies the six tool pages and their titles to MainActivity's ViewPager. A position indexes
 * TAB_TITLES and the when in getItem in parallel, so the two must stay in the same order. The
 * count comes from the array length. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on
 * screen is resumed.
 */
package com.pellafen.random

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

internal val TAB_TITLES = arrayOf(
        R.string.tab_standard,
        R.string.tab_group,
        R.string.tab_list,
        R.string.tab_lotto,
        R.string.tab_coin_flip,
        R.string.tab_dice
)

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to one of the
 * sections/tabs/pages.
 */
class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // FragmentPagerAdapter calls this only when no fragment exists yet for the position. A title
    // added without a matching branch here throws.
    override fun getItem(position: Int): Fragment =
        when (position) {
            0 -> StandardFragment.newInstance()
            1 -> GroupFragment.newInstance()
            2 -> ListFragment.newInstance()
            3 -> LottoFragment.newInstance()
            4 -> CoinFlipFragment.newInstance()
            5 -> DiceRollFragment.newInstance()
            else -> throw IllegalStateException()
        }

    override fun getPageTitle(position: Int): CharSequence? = context.resources.getString(TAB_TITLES[position])

    // MainActivity derives its offscreen page limit from this count.
    override fun getCount(): Int = TAB_TITLES.size
}
