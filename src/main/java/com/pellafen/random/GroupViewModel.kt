/*
 * Holds the group screen's count and bounds, loads them from Preferences on creation and writes
 * them back in saveValues. generate clears the old result, draws count values on an AsyncTask
 * thread and posts them one per line to randomValues. copy copies the latest posted text.
 */
package com.pellafen.random

import android.content.Context
import android.os.AsyncTask
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.ThreadLocalRandom

class GroupViewModel(context: Context) : ViewModel() {

    var count: Int = Preferences.getGroupCount(context).toInt()
    var lowerBound: Int = Preferences.getGroupLowerBound(context).toInt()
    var upperBound: Int = Preferences.getGroupUpperBound(context).toInt()

    private val _randomValues = MutableLiveData<String>()
    var randomValues: LiveData<String> = _randomValues

    private var generator: ThreadLocalRandom = RandomHelper.current()

    fun generate() {
        reset()

        // Only the background task fills this list, and it is joined once into the posted string.
        val collectedValues = ArrayList<Int>()
        // Computed as Long so that wide intervals don't overflow
        val exclusiveUpperBound = upperBound + 1L
        object : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg params: Void?): Void? {
                // ThreadLocalRandom is seeded per thread, on the thread that calls current().
                generator = RandomHelper.current()
                for (i in 1..count) {
                    // nextLong(n) returns 0 until n, so adding lowerBound covers both bounds: for
                    // 1 to 6 it is nextLong(6) plus 1. For the full Int range the span is 2^32,
                    // which fits only in a Long.
                    val value = (generator.nextLong(exclusiveUpperBound - lowerBound) + lowerBound).toInt()
                    collectedValues.add(value)
                }
                _randomValues.postValue(collectedValues.joinToString("\n"))
                return null
            }
        }.execute()
    }

    fun reset() {
        _randomValues.postValue("")
    }

    fun copy(context: Context?) {
        // The value is null before the first post, and orEmpty turns that into an empty string.
        context?.let { UiHelper.copyToClipboard(it, randomValues.value.orEmpty()) }
    }

    fun saveValues(context: Context) {
        Preferences.setGroupUpperBound(context, upperBound.toLong())
        Preferences.setGroupLowerBound(context, lowerBound.toLong())
        Preferences.setGroupCount(context, count.toLong())
    }
}

/**
 * Ignores modelClass and always builds a GroupViewModel.
 */
class GroupViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = GroupViewModel(context) as T
}
