package com.pellafen.random

import org.robolectric.RuntimeEnvironment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() = newRunOfTheApp()

    @Test
    fun startShowsSixTabsInOrderAndTheSavedTab() {
        Preferences.setSelectedTab(RuntimeEnvironment.getApplication(), 3)
        val tabs = startMain().get().findViewById<TabLayout>(R.id.tabs)

        assertEquals(listOf("Standard", "Group", "List", "Lotto", "Coin flip", "Dice"),
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(3, tabs.selectedTabPosition)
    }
}
