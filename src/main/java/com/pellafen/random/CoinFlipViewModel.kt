/*
 * Holds a coin flip result as 0 or 1 and exposes it as two derived LiveData streams, a heads or
 * tails label and the matching coin drawable, which CoinFlipFragment observes.
 */
package com.pellafen.random

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map

class CoinFlipViewModel(context: Context) : ViewModel() {
    private var generator = RandomHelper.current()
    private val _random = MutableLiveData<Int>() // the element selected
    /**
     * Both mappings throw for any value other than 0 or 1, so generate must only post those two
     * values.
     */
    var random: LiveData<String> = _random.map { value ->
        when (value) {
            0 -> context.getString(R.string.coin_flip_heads)
            1 -> context.getString(R.string.coin_flip_tails)
            else -> throw IllegalStateException()
        }
    } // the label for the selected side
    var coinDrawableResource = _random.map { value ->
        when (value) {
            0 -> R.drawable.heads
            1 -> R.drawable.tails
            else -> throw IllegalStateException()
        }
    } // the drawable resource for the coin

    fun generate() {
        // nextInt(2) picks 0 for heads or 1 for tails, and postValue allows generate to be called
        // from any thread.
        val newValue = generator.nextInt(2)
        _random.postValue(newValue)
    }
}

class CoinFlipViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = CoinFlipViewModel(context) as T
}
