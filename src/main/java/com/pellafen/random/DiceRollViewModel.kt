/*
 * Keeps the dice count and the latest roll as LiveData for DiceRollFragment. The count starts from
 * Preferences and is written back by saveValues. Each roll is published as one comma-separated
 * string, which the fragment splits into dice.
 */
package com.pellafen.random

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DiceRollViewModel(context: Context) : ViewModel() {
    private var generator = RandomHelper.current()
    private var _numberOfDice = MutableLiveData<Int>()
    var numberOfDice: LiveData<Int> = _numberOfDice
    /**
     * Both bounds are inclusive, and getDrawable only handles faces 1 to 6.
     */
    var lowerBound = 1
    var upperBound = 6
    private val _randomValues = MutableLiveData<String>()
    var randomValues: LiveData<String> = _randomValues

    init {
        _numberOfDice.postValue(Preferences.getNumberOfDice(context))
    }

    fun setNumberOfDice(value: Int) {
        _numberOfDice.postValue(value)
    }

    fun getDrawable(value: Int): Int {
        return when (value) {
            1 -> R.drawable.ic_noun_dice_116708
            2 -> R.drawable.ic_noun_dice_116707
            3 -> R.drawable.ic_noun_dice_116713
            4 -> R.drawable.ic_noun_dice_116712
            5 -> R.drawable.ic_noun_dice_116709
            6 -> R.drawable.ic_noun_dice_116710
            else -> throw IllegalStateException()
        }
    }

    /**
     * Clears the result first, so if the count is not yet known, only the empty result is
     * published. With 3 dice and bounds 1 to 6, each draw is nextInt(6) + 1, which gives 1 to 6,
     * and the posted string might be "4,1,6".
     */
    fun generate() {
        reset()
        val list = mutableListOf<Int>()
        // nextInt's bound is exclusive, so add one to include upperBound
        val upper = upperBound + 1
        (1..(numberOfDice.value ?: return)).forEach { _ ->
            list.add(generator.nextInt(upper - lowerBound) + lowerBound)
        }
        _randomValues.postValue(list.joinToString(","))
    }

    fun reset() {
        _randomValues.postValue("")
    }

    fun copy(context: Context?) {
        context ?: return
        // Before any roll or reset, the value is null and an empty text is copied.
        UiHelper.copyToClipboard(context, randomValues.value.orEmpty())
    }

    /**
     * Returns without writing if no count has been set.
     */
    fun saveValues(context: Context) {
        Preferences.setNumberOfDice(context, numberOfDice.value ?: return)
    }
}

class DiceRollViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = DiceRollViewModel(context) as T
}
