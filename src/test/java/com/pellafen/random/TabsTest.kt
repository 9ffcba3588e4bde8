/*
 * Drives each of the six tabs as a user would and checks what each one shows, copies and saves. It
 * covers the standard, group and lotto draws, the editable list with its sorting, undo and reset,
 * the coin flip and the dice. Every test starts from newRunOfTheApp and a fresh MainActivity. The
 * AppRun helpers select tabs, type and tap, and idle the main looper after each action.
 */
package com.pellafen.random

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MaterialR
import com.google.android.material.slider.Slider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TabsTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        newRunOfTheApp()
        activity = startMain().get()
    }

    private fun tab(position: Int) = activity.tab(position)
    private fun clip() = activity.clip()

    @Test
    fun standardDrawsWithinTheBoundsIntoTheHistory() {
        val page = tab(0)
        page.type(R.id.lowerBoundEntryEditText, "5")
        page.type(R.id.upperBoundEntryEditText, "7")
        page.tap(R.id.fab)

        val number = page.text(R.id.bigNumberTextView)
        assertTrue(number.toInt() in 5..7)
        val history = page.findViewById<LinearLayout>(R.id.historyLayout)
        // The newest draw is the first child of the history layout.
        assertEquals(number, (history.getChildAt(0) as TextView).text.toString())
        // Tapping the number itself copies it and confirms with a toast.
        page.tap(R.id.bigNumberTextView)
        assertEquals(number, clip())
        assertEquals(activity.getString(R.string.copied_given_item, number), toast())
        assertEquals(5L, Preferences.getStandardLowerBound(activity))
        assertEquals(7L, Preferences.getStandardUpperBound(activity))
    }

    @Test
    fun groupDrawsCountNumbersWithinTheBounds() {
        val page = tab(1)
        page.type(R.id.lowerBoundEntryEditText, "-3")
        page.type(R.id.upperBoundEntryEditText, "3")
        page.type(R.id.countEditText, "50")
        page.tap(R.id.fab)
        // The group draw finishes off the main thread and posts its result, so the test waits for
        // the text instead of relying on a single idle.
        idleUntil { page.text(R.id.bigNumberTextView).isNotBlank() }

        val values = page.text(R.id.bigNumberTextView).lines().map { it.toInt() }
        assertEquals(50, values.size)
        assertTrue(values.all { it in -3..3 })
        assertEquals(View.GONE, page.findViewById<View>(R.id.progressBar).visibility)
        page.tap(R.id.copyButton)
        assertEquals(values.joinToString("\n"), clip())
        assertEquals(50L, Preferences.getGroupCount(activity))
    }

    @Test
    fun listNumbersEveryRowSortsAndShuffles() {
        val page = tab(2)
        // With the default lower bound of 1 and four rows, 1..4 allows exactly the numbers 1, 2, 3
        // and 4, one per row.
        page.type(R.id.upperBoundEntryEditText, "4")
        page.tap(R.id.fab)
        idleUntil { rows(page)[0].text(R.id.number).isNotEmpty() }
        assertEquals(setOf(1, 2, 3, 4), items(page).map { it.number }.toSet())
        assertEquals(items(page)[0].number.toString(), rows(page)[0].text(R.id.number))

        page.tap(R.id.sortNumericallyButton)
        assertEquals(listOf(1, 2, 3, 4), items(page).map { it.number })
        page.tap(R.id.alphabetizeButton)
        assertEquals(listOf("Bart", "Homer", "Lisa", "Marge"), items(page).map { it.name })
        // Shuffling keeps the same names; only their order may change.
        page.tap(R.id.shuffleButton)
        assertEquals(setOf("Bart", "Homer", "Lisa", "Marge"), items(page).map { it.name }.toSet())

        page.tap(R.id.copyButton)
        // Copy writes one line per row: its number, a space and its name.
        assertEquals(items(page).joinToString("\n") { "${it.number} ${it.name}" }, clip())
    }

    @Test
    fun listWithRepeatsNumbersEveryRowWithinTheBounds() {
        val page = tab(2)
        // The switch starts on, so this tap turns unique numbers off; 7..8 gives two values for
        // four rows, which works only with repeats.
        page.tap(R.id.uniqueSwitch)
        page.type(R.id.lowerBoundEntryEditText, "7")
        page.type(R.id.upperBoundEntryEditText, "8")
        page.tap(R.id.fab)

        assertTrue(items(page).all { it.number!! in 7..8 })
        assertEquals(false, Preferences.getListUniqueValues(activity))

        // The span from -2000000000 to 2000000000 holds 4000000001 values, more than the largest
        // Int, yet every number must stay within the bounds.
        page.type(R.id.lowerBoundEntryEditText, "-2000000000")
        page.type(R.id.upperBoundEntryEditText, "2000000000")
        page.tap(R.id.fab)
        assertTrue(items(page).all { it.number!! in -2000000000..2000000000 })
    }

    @Test
    fun listAddRemoveAndUndoChangeTheCount() {
        val page = tab(2)
        // Removing the first of four rows leaves three; the snackbar's action then puts it back at
        // its old position.
        rows(page)[0].tap(R.id.removeButton)
        assertEquals("3 items", page.text(R.id.countTextView))
        assertEquals(listOf("Lisa", "Homer", "Marge"), items(page).map { it.name })

        activity.findViewById<View>(MaterialR.id.snackbar_action).performClick()
        idle()
        assertEquals("4 items", page.text(R.id.countTextView))
        assertEquals("Bart", items(page)[0].name)

        // Add appends an empty fifth row at adapter position 4. Its name field is focused before
        // typing, as a user's would be, and the typed text must reach the item.
        page.tap(R.id.addButton)
        assertEquals("5 items", page.text(R.id.countTextView))
        val newRow = page.findViewById<RecyclerView>(R.id.listValues).findViewHolderForAdapterPosition(4)!!.itemView
        newRow.findViewById<EditText>(R.id.name).apply { requestFocus() }.setText("Maggie")
        assertEquals("Maggie", items(page)[4].name)
    }

    @Test
    fun listRemoveIgnoresASecondTapAndLaterRowsKeepTheirEdits() {
        val page = tab(2)
        // Two clicks on the same row's button remove only one row, so the count goes from four to
        // three, not two.
        rows(page)[0].findViewById<View>(R.id.removeButton).apply { performClick() }.performClick()
        idle()
        assertEquals(listOf("Lisa", "Homer", "Marge"), items(page).map { it.name })

        // After the removal, the row now at position 1 must write its edit to the item at that
        // position, not to the one it showed before.
        val homer = page.findViewById<RecyclerView>(R.id.listValues).findViewHolderForAdapterPosition(1)!!.itemView
        homer.findViewById<EditText>(R.id.name).apply { requestFocus() }.setText("Abe")
        assertEquals(listOf("Lisa", "Abe", "Marge"), items(page).map { it.name })
    }

    @Test
    fun listResetAfterConfirmEmptiesTheListAndHideRevealTheTopSection() {
        val page = tab(2)
        // Reset asks first; only the dialog's positive button empties the list and the saved
        // items.
        page.tap(R.id.resetButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("0 items", page.text(R.id.countTextView))
        assertEquals(emptyList<ListViewModel.Item>(), Preferences.getListItems(activity))

        page.tap(R.id.hideTopSectionButton)
        assertEquals(View.GONE, page.findViewById<View>(R.id.upperBoundEntryEditText).visibility)
        page.tap(R.id.revealTopSectionButton)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.upperBoundEntryEditText).visibility)
    }

    @Test
    fun lottoDrawsSixNumbersInTwoRowsOfThree() {
        val page = tab(3)
        page.type(R.id.upperBoundEntryEditText, "10")
        page.tap(R.id.fab)

        // The lotto text is two lines of three space-separated numbers, six in all.
        val rows = page.text(R.id.bigNumberTextView).lines().map { line -> line.split(" ").map { it.toInt() } }
        assertEquals(listOf(3, 3), rows.map { it.size })
        assertTrue(rows.flatten().all { it in 1..10 })
        page.tap(R.id.copyButton)
        assertEquals(page.text(R.id.bigNumberTextView), clip())
        assertEquals(10L, Preferences.getLottoUpperBound(activity))

        page.tap(R.id.resetButton)
        assertEquals("", page.text(R.id.bigNumberTextView))
    }

    @Test
    fun coinFlipShowsHeadsOrTailsWithItsPictureAfterAShortDelay() {
        val page = tab(4)
        page.tap(R.id.fab)
        // The side is hidden right after the tap and appears once 300 ms have passed on the main
        // looper.
        assertEquals(View.GONE, page.findViewById<View>(R.id.bigNumberTextView).visibility)
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)

        val side = page.text(R.id.bigNumberTextView)
        val picture = shadowOf(page.findViewById<android.widget.ImageView>(R.id.coin).drawable).createdFromResId
        // The coin's drawable must be the picture that matches the side shown.
        assertEquals(if (side == "Heads") R.drawable.heads else R.drawable.tails, picture)
        assertTrue(side == "Heads" || side == "Tails")
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.coin).visibility)
        page.tap(R.id.copyButton)
        assertEquals(side, clip())

        page.tap(R.id.resetButton)
        assertEquals(View.GONE, page.findViewById<View>(R.id.coin).visibility)
    }

    @Test
    fun diceShowsAsManyDiceAsTheSliderSays() {
        val page = tab(5)
        // Setting the slider's value updates its label and the number of dice that the next roll
        // draws.
        page.findViewById<Slider>(R.id.countSlider).value = 4f
        idle()
        assertEquals("4 dice", page.text(R.id.sliderLabel))
        page.tap(R.id.fab)

        assertEquals(4, page.findViewById<LinearLayout>(R.id.diceLayout).childCount)
        page.tap(R.id.copyButton)
        // Copy gives the dice values separated by commas, each from 1 to 6.
        assertTrue(clip().split(",").map { it.toInt() }.all { it in 1..6 })
        assertEquals(4, Preferences.getNumberOfDice(activity))

        page.tap(R.id.resetButton)
        assertEquals(0, page.findViewById<LinearLayout>(R.id.diceLayout).childCount)
    }
}
