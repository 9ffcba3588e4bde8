/*
 * Holds the bounds and the last drawn number, loading the bounds from Preferences when created and
 * writing them back through saveValues. generate draws into private LiveData that the fragment
 * observes as text, and reset clears it.
 */
package com.pellafen.random

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import java.util.concurrent.ThreadLocalRandom

class StandardViewModel(context: Context) : ViewModel() {
    private var generator: ThreadLocalRandom = RandomHelper.current()
    var lowerBound = Preferences.getStandardLowerBound(context).toInt()
    var upperBound = Preferences.getStandardUpperBound(context).toInt()

    private val _random = MutableLiveData<Int>()
    /**
     * Null, as posted by reset, becomes an empty string so the display blanks.
     */
    var random: LiveData<String> =
            _random.map { integer -> integer?.toString() ?: "" }

    fun generate() {
        // Computed in Long so that ranges reaching Int.MAX_VALUE don't overflow
        val maxBound = upperBound.toLong() + 1
        // nextLong excludes its upper argument, so the added 1 makes upperBound reachable. For
        // example, bounds 1 and 6 give nextLong(1, 7), which yields 1 through 6, and toInt keeps
        // the value because it lies between two Int bounds.
        val randomValue = generator.nextLong(lowerBound.toLong(), maxBound).toInt()

        _random.value = randomValue
    }

    fun reset() {
        _random.postValue(null)
    }

    fun saveValues(context: Context) {
        Preferences.setStandardUpperBound(context, upperBound.toLong())
        Preferences.setStandardLowerBound(context, lowerBound.toLong())
    }
}

class StandardViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a StandardViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = StandardViewModel(context) as T
}
