/*
 * Feeds each drawing tab bad input and checks the toast it raises, and that a rejected draw shows
 * and saves nothing. Also checks that accepted values come back after a restart. Each test starts
 * from newRunOfTheApp and a fresh MainActivity, so every page begins with its default values.
 */
package com.pellafen.random

import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabRulesTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        newRunOfTheApp()
        activity = startMain().get()
    }

    private val numbersError get() = activity.getString(R.string.error_bounds_must_be_numbers_and_not_too_big, "2147483647")
    private val reversedError get() = activity.getString(R.string.error_upper_bound_must_be_bigger_than_lower_bound)

    @Test
    fun standardRejectsReversedAndUnreadableBounds() {
        val page = activity.tab(0)
        page.type(R.id.lowerBoundEntryEditText, "10")
        page.type(R.id.upperBoundEntryEditText, "9")
        page.tap(R.id.fab)
        assertEquals(reversedError, toast())

        // 3000000000 does not fit in an Int, so this bound reads as unreadable rather than as
        // smaller than the lower bound of 10.
        page.type(R.id.upperBoundEntryEditText, "3000000000")
        page.tap(R.id.fab)
        assertEquals(numbersError, toast())
        assertEquals("", page.text(R.id.bigNumberTextView))
    }

    @Test
    fun groupRejectsReversedAndUnreadableBoundsAndTooBigACount() {
        val page = activity.tab(1)
        page.type(R.id.countEditText, "10001")
        page.tap(R.id.fab)
        assertEquals(activity.getString(R.string.error_count_too_big), toast())

        // 10000 passes the count check, so the next error comes from the bounds: an upper bound of
        // 0 is not bigger than the default lower bound.
        page.type(R.id.countEditText, "10000")
        page.type(R.id.upperBoundEntryEditText, "0")
        page.tap(R.id.fab)
        assertEquals("Upper bound must be bigger than lower bound", toast())

        page.type(R.id.lowerBoundEntryEditText, "")
        page.tap(R.id.fab)
        assertEquals(numbersError, toast())
        // No draw was accepted, so the saved count is still 3, not 10000 or 10001.
        assertEquals(3L, Preferences.getGroupCount(activity))
    }

    @Test
    fun listRejectsRangesThatDontFitUniqueNumbersAndBadBounds() {
        val page = activity.tab(2)
        // The list starts with four unnumbered rows and a lower bound of 1, so 1..3 offers three
        // unique numbers for four rows.
        page.type(R.id.upperBoundEntryEditText, "3")
        page.tap(R.id.fab)
        assertEquals(activity.getString(R.string.error_bounds_not_big_enough), toast())

        // 1..100001 holds 100001 values, which the test expects to be over the range limit.
        page.type(R.id.upperBoundEntryEditText, "100001")
        page.tap(R.id.fab)
        assertEquals(activity.getString(R.string.error_range_too_big), toast())

        page.type(R.id.lowerBoundEntryEditText, "100002")
        page.tap(R.id.fab)
        assertEquals(reversedError, toast())

        page.type(R.id.lowerBoundEntryEditText, "x")
        page.tap(R.id.fab)
        assertEquals(numbersError, toast())
        // Every rejected draw left the four default rows without numbers.
        assertEquals(listOf<Int?>(null, null, null, null), items(page).map { it.number })
    }

    @Test
    fun lottoRejectsAnUpperBoundBelowOneOrUnreadable() {
        val page = activity.tab(3)
        page.type(R.id.upperBoundEntryEditText, "0")
        page.tap(R.id.fab)
        assertEquals(activity.getString(R.string.error_lotto_upper_bound_must_be_bigger_than_lower_bound), toast())

        page.type(R.id.upperBoundEntryEditText, "")
        page.tap(R.id.fab)
        assertEquals(activity.getString(R.string.error_lotto_upper_bound_must_be_number_and_not_too_big, "2147483647"), toast())
        assertEquals("", page.text(R.id.bigNumberTextView))
    }

    @Test
    fun standardResetAfterADrawBlanksTheNumberAndTheHistory() {
        val page = activity.tab(0)
        page.tap(R.id.fab)
        page.tap(R.id.resetButton)

        assertEquals("", page.text(R.id.bigNumberTextView))
        assertEquals(0, page.findViewById<LinearLayout>(R.id.historyLayout).childCount)
    }

    @Test
    fun copyBeforeAnyDrawCopiesNothing() {
        // Copying before any draw must still set a clip, an empty one, since clip() reads the
        // primary clip with !!.
        activity.tab(1).tap(R.id.copyButton)
        assertEquals("", activity.clip())
        activity.tab(5).tap(R.id.copyButton)
        assertEquals("", activity.clip())
    }

    @Test
    fun savedValuesComeBackOnTheNextStart() {
        activity.tab(0).apply { type(R.id.upperBoundEntryEditText, "6") }.tap(R.id.fab)
        activity.tab(1).apply { type(R.id.countEditText, "7") }.tap(R.id.fab)
        activity.tab(2).apply {
            tap(R.id.uniqueSwitch)
            type(R.id.lowerBoundEntryEditText, "20")
            type(R.id.upperBoundEntryEditText, "25")
            tap(R.id.fab)
            tap(R.id.alphabetizeButton)
        }
        // copy() takes a snapshot of the items, so the comparison is against the values before the
        // restart, not objects the page may still change.
        val list = items(activity.tab(2)).map { it.copy() }
        activity.tab(3).apply { type(R.id.upperBoundEntryEditText, "9") }.tap(R.id.fab)

        // A second MainActivity in the same process, with no newRunOfTheApp, reads back what the
        // draws saved; the unique switch, tapped off before, must stay off.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertEquals("6", next.tab(0).text(R.id.upperBoundEntryEditText))
        assertEquals("7", next.tab(1).text(R.id.countEditText))
        val page = next.tab(2)
        assertEquals("20", page.text(R.id.lowerBoundEntryEditText))
        assertEquals(list, items(page))
        assertEquals(false, page.findViewById<android.widget.Switch>(R.id.uniqueSwitch).isChecked)
        assertEquals("9", next.tab(3).text(R.id.upperBoundEntryEditText))
    }
}
