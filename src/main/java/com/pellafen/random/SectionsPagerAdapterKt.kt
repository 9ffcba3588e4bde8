@file:JvmName("SectionsPagerAdapterKt")

package com.pellafen.random

/**
 * Indexed by pager position; the order must match SectionsPagerAdapter.getItem.
 */
internal val TAB_TITLES = arrayOf(
        R.string.tab_standard,
        R.string.tab_group,
        R.string.tab_list,
        R.string.tab_lotto,
        R.string.tab_coin_flip,
        R.string.tab_dice
)
