package com.pellafen.random

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Locale

class ListViewModel(context: Context) : ViewModel() {

    /**
     * Sorting, shuffling, clearing and numbering all change this list in place, so the saved list
     * only reflects them once saveValues() is called.
     */
    val items = Preferences.getListItems(context)
    var lowerBound = Preferences.getListLowerBound(context).toInt()
    var upperBound = Preferences.getListUpperBound(context).toInt()
    var isUnique = Preferences.getListUniqueValues(context)

    private var generator = RandomHelper.current()
    private var currentTask: AsyncTask<Void?, Void?, Void?>? = null

    /**
     * Data class that represents an item. An item can contain a name entered by
     * the user, and an optional number.
     */
    data class Item(var number: Int?, var name: String)

    fun sortNumerically() {
        // Items without a number compare as smaller than any number, so they sort first.
        items.sortBy { it.number }
    }

    fun sortAlphabetically() {
        // The name is lowercased so capitalisation does not split the ordering.
        items.sortBy { it.name.lowercase(Locale.getDefault()) }
    }

    /**
     * Randomizes the current [items].
     */
    fun shuffle() {
        items.shuffle(generator)
    }

    /**
     * Clears the current [items] so the user can start from scratch.
     */
    fun reset() {
        items.clear()
    }

    /**
     * Assigns a random number to each item in [items].
     */
    fun generate(onFinish: () -> Unit) {
        // Construct an upper bound that is inclusive of upperBound, as Long so that wide
        // intervals don't overflow
        val internalUpperBound = upperBound + 1L
        // nextLong(n) returns 0..n-1, so lowerBound 1 and upperBound 6 give numbers 1..6. On this
        // path numbers may repeat across items.
        if (!isUnique) {
            // Allowing duplicates is simple
            items.forEach { it.number = (generator.nextLong(internalUpperBound - lowerBound) + lowerBound).toInt() }
            onFinish()
        } else {
            // Stop AsyncTask that is already running
            currentTask?.cancel(true)
            // Run AsyncTask in the background
            @SuppressLint("StaticFieldLeak")
            currentTask = object : AsyncTask<Void?, Void?, Void?>() {
                // Insertion order is kept, so the items get the numbers in the draw order rather
                // than sorted order. They are written on the main thread, in onPostExecute.
                val newNumbers: MutableSet<Int> = LinkedHashSet()

                // This runs off the main thread. A cancelled task returns early and leaves the
                // item numbers untouched.
                override fun doInBackground(vararg voids: Void?): Void? {
                    // ThreadLocalRandom is seeded per thread, on the thread that calls current().
                    generator = RandomHelper.current()
                    val range = internalUpperBound - lowerBound
                    // Unique numbers need a range at least as large as the list. For example,
                    // bounds 1..5 cannot number six items.
                    if (range < items.size) {
                        throw IllegalArgumentException("Can't ask for more numbers than are available")
                    }
                    while (newNumbers.size < items.size) {
                        // The check runs on every draw, so a task replaced by a newer generate()
                        // stops without writing numbers.
                        if (isCancelled) {
                            Log.d("ListViewModel", "AsyncTask canceled")
                            return null
                        }
                        newNumbers.add((generator.nextLong(internalUpperBound - lowerBound) + lowerBound).toInt())
                    }
                    return null
                }

                override fun onPostExecute(result: Void?) {
                    // Rows added while the numbers were drawn keep theirs.
                    items.zip(newNumbers).forEach { (item, number) -> item.number = number }
                    // Notify UI
                    onFinish()
                }
            }.apply { execute() }
        }
    }

    /**
     * Copies the current [items] to the clipboard.
     */
    fun copy(context: Context?) {
        // Each line is "number name", or the bare name when no number is set, e.g. "3 apple".
        val text = items.joinToString(separator = "\n") { (if (it.number == null) "" else it.number.toString() + " ") + it.name }
        context ?: return
        UiHelper.copyToClipboard(context, text)
    }

    fun saveValues(context: Context?) {
        // Without a context nothing is saved.
        context ?: return
        Preferences.setListUpperBound(context, upperBound.toLong())
        Preferences.setListLowerBound(context, lowerBound.toLong())
        Preferences.setListUniqueValues(context, isUnique)
        Preferences.setListItems(context, items)
    }
}

class ListViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = ListViewModel(context) as T
}
