/*
 * Checks the main screen's tabs and its saved tab, that the app's R ids match those of the shared
 * module's R, and the version values that AppInformation reads.
 */
package com.pellafen.random

import com.google.android.material.tabs.TabLayout
import com.pellafen.shared.AppInformation
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() = newRunOfTheApp()

    @Test
    fun startShowsSixTabsInOrderAndTheSavedTab() {
        // The tab is saved before start, so the activity must open on the fourth tab; selecting
        // the last tab and pausing must save 5.
        Preferences.setSelectedTab(RuntimeEnvironment.getApplication(), 3)
        val main = startMain()
        val tabs = main.get().findViewById<TabLayout>(R.id.tabs)

        assertEquals(listOf("Standard", "Group", "List", "Lotto", "Coin flip", "Dice"),
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(3, tabs.selectedTabPosition)

        main.get().tab(5)
        main.pause()
        assertEquals(5, Preferences.getSelectedTab(main.get()))
    }

    /** The checked-in R.java and the built resource table must agree on every id. */
    @Test
    fun everyResourceHasTheIdThatRJavaHolds() {
        for (type in R::class.java.classes) {
            // A resource type that the shared R lacks, or a field that only one side has, is
            // skipped; only names that both hold are compared.
            val built = runCatching { Class.forName("com.pellafen.shared.R$" + type.simpleName) }.getOrNull() ?: continue
            for (field in type.fields) {
                val builtField = built.fields.firstOrNull { it.name == field.name } ?: continue
                assertEquals("${type.simpleName}.${field.name}", field.getInt(null), builtField.getInt(null))
            }
        }
    }

    @Test
    fun appInformationReadsTheManifest() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(10, AppInformation.getVersionCode(context))
        // With major 0, the long code (major in the high 32 bits, code in the low 32) equals the
        // plain code 10.
        assertEquals(10L, AppInformation.getLongVersionCode(context))
        assertEquals(0, AppInformation.getVersionCodeMajor(context))
        assertEquals("com.pellafen.random", AppInformation.getPackageName(context))
        assertEquals("2.0.2", AppInformation.getVersionName(context))
    }
}
