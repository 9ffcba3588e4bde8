/*
 * Holds the Lotto screen's state: a fixed lower bound of 1, an upper bound kept in Preferences,
 * and six drawn numbers published through LiveData. generate clears the last draw, then posts six
 * new numbers, which random formats as two rows of three.
 */
package com.pellafen.random

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map

internal class LottoViewModel(context: Context) : ViewModel() {
    var lowerBound = 1
    var upperBound = Preferences.getLottoUpperBound(context).toInt()
    private var generator = RandomHelper.current()

    private val _random = MutableLiveData<List<Int>?>()
    /**
     * Expects a list of at least six numbers, which generate always posts; null shows as an empty
     * string.
     */
    var random: LiveData<String> = _random.map { random ->
        if (random == null) return@map ""
        // Return as a string.
        "${random[0]} ${random[1]} ${random[2]}\n${random[3]} ${random[4]} ${random[5]}"
    }

    fun generate() {
        reset()
        // With upperBound 10: bound 11, nextInt(10) gives 0..9, plus 1 gives 1..10; numbers may
        // repeat.
        val bound = upperBound + 1 // inclusive upper bound
        val random = mutableListOf<Int>()
        // Generate 6 random numbers
        for (i in 1..6) {
            val randomInt = generator.nextInt(bound - lowerBound) + lowerBound
            random.add(randomInt)
        }
        _random.postValue(random)
    }

    fun reset() {
        _random.postValue(null)
    }

    fun saveValues(context: Context) {
        Preferences.setLottoUpperBound(context, upperBound.toLong())
    }
}

class LottoViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = LottoViewModel(context) as T
}
