/*
 * Stores each tool's settings and the last selected tab in the app's default SharedPreferences,
 * with one key constant per value. Every getter passes a built-in default, so a fresh install
 * still has usable values: a standard range of 1 to 100, a lotto upper bound of 54 and two dice.
 * Every setter writes with apply(). This updates the in-memory values at once and writes to disk
 * in the background. The list items are the only value that is not a primitive. They are saved as
 * a Gson JSON string that wraps the list in ListItems.
 */
package com.pellafen.random

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson

object Preferences {

    /**
     * These strings are the keys on disk. If a value changes, the stored setting is orphaned and
     * its getter falls back to the default.
     */
    private const val STANDARD_UPPER_BOUND = "standardUpperBound"
    private const val STANDARD_LOWER_BOUND = "standardLowerBound"
    private const val GROUP_COUNT = "groupCount"
    private const val GROUP_UPPER_BOUND = "groupUpperBound"
    private const val GROUP_LOWER_BOUND = "groupLowerBound"
    private const val LIST_UPPER_BOUND = "listUpperBound"
    private const val LIST_LOWER_BOUND = "listLowerBound"
    private const val LIST_UNIQUE_VALUES = "listUniqueValues"
    private const val LIST_ITEMS = "listItems"
    private const val LOTTO_UPPER_BOUND = "lottoUpperBound"
    private const val SELECTED_TAB = "selectedTab"
    private const val NUMBER_OF_DICE = "numberOfDice"

    /**
     * The default preferences file is fetched on every call. Every key here shares that file with
     * any other code that uses the default preferences.
     */
    private fun getPrefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getStandardUpperBound(context: Context) = getPrefs(context).getLong(STANDARD_UPPER_BOUND, 100)

    /**
     * The setters use expression bodies, so they return Unit. apply() does not report whether the
     * write succeeded.
     */
    fun setStandardUpperBound(context: Context, value: Long) = getPrefs(context)
        .edit()
        .putLong(STANDARD_UPPER_BOUND, value)
        .apply()

    fun getStandardLowerBound(context: Context) = getPrefs(context).getLong(STANDARD_LOWER_BOUND, 1)

    fun setStandardLowerBound(context: Context, value: Long) = getPrefs(context)
        .edit()
        .putLong(STANDARD_LOWER_BOUND, value)
        .apply()

    fun getGroupCount(context: Context) = getPrefs(context).getLong(GROUP_COUNT, 3)

    fun setGroupCount(context: Context, value: Long) = getPrefs(context)
        .edit()
        .putLong(GROUP_COUNT, value)
        .apply()

    fun getGroupUpperBound(context: Context) = getPrefs(context).getLong(GROUP_UPPER_BOUND, 100)

    fun setGroupUpperBound(context: Context, value: Long) = getPrefs(context)
        .edit()
        .putLong(GROUP_UPPER_BOUND, value)
        .apply()

    fun getGroupLowerBound(context: Context) = getPrefs(context).getLong(GROUP_LOWER_BOUND, 1)

    fun setGroupLowerBound(context: Context, value: Long) = getPrefs(context)
        .edit()
        .putLong(GROUP_LOWER_BOUND, value)
        .apply()

    fun getListUpperBound(context: Context) = getPrefs(context).getLong(LIST_UPPER_BOUND, 4)

    fun setListUpperBound(context: Context, value: Long) = getPrefs(context)
        .edit()
        .putLong(LIST_UPPER_BOUND, value)
        .apply()

    fun getListLowerBound(context: Context) = getPrefs(context).getLong(LIST_LOWER_BOUND, 1)

    fun setListLowerBound(context: Context, value: Long) = getPrefs(context)
        .edit()
        .putLong(LIST_LOWER_BOUND, value)
        .apply()

    /**
     * Unique values are on by default.
     */
    fun getListUniqueValues(context: Context) = getPrefs(context).getBoolean(LIST_UNIQUE_VALUES, true)

    fun setListUniqueValues(context: Context, value: Boolean) = getPrefs(context)
        .edit()
        .putBoolean(LIST_UNIQUE_VALUES, value)
        .apply()

    /**
     * The default "" means that a missing key and an empty stored string are handled the same way.
     * Both return the four seeded items, whose first field is null. A stored string is parsed as
     * ListItems and copied into a mutable list. Text that is not valid JSON makes Gson throw.
     */
    fun getListItems(context: Context): MutableList<ListViewModel.Item> {
        return getPrefs(context).getString(LIST_ITEMS, "").let {
            if (!it.isNullOrEmpty()) {
                Gson().fromJson(it, ListItems::class.java).items.toMutableList()
            } else {
                // return@let returns from the let lambda, not from getListItems. The result is the
                // same as a plain last expression.
                return@let mutableListOf(
                        ListViewModel.Item(null, "Bart"),
                        ListViewModel.Item(null, "Lisa"),
                        ListViewModel.Item(null, "Homer"),
                        ListViewModel.Item(null, "Marge"))
            }
        }
    }

    /**
     * Wrapping the list produces a JSON object with an "items" field, which is the shape
     * getListItems parses. Renaming that field makes stored lists unreadable.
     */
    fun setListItems(context: Context, value: List<ListViewModel.Item>) = getPrefs(context)
        .edit()
        .putString(LIST_ITEMS, Gson().toJson(ListItems(value)))
        .apply()

    fun getLottoUpperBound(context: Context) = getPrefs(context).getLong(LOTTO_UPPER_BOUND, 54)

    fun setLottoUpperBound(context: Context, value: Long) = getPrefs(context)
        .edit()
        .putLong(LOTTO_UPPER_BOUND, value)
        .apply()

    /**
     * The tab is stored as an Int position, and 0 is the first tab. MainActivity passes this value
     * straight to getTabAt.
     */
    fun getSelectedTab(context: Context) = getPrefs(context).getInt(SELECTED_TAB, 0)

    fun setSelectedTab(context: Context, value: Int) = getPrefs(context)
        .edit()
        .putInt(SELECTED_TAB, value)
        .apply()

    fun getNumberOfDice(context: Context) = getPrefs(context).getInt(NUMBER_OF_DICE, 2)

    fun setNumberOfDice(context: Context, value: Int) = getPrefs(context)
        .edit()
        .putInt(NUMBER_OF_DICE, value)
        .apply()

    /**
     * Gson serializes this class through its items field. The field name is part of the stored
     * format.
     */
    private class ListItems(val items: List<ListViewModel.Item>)
}
