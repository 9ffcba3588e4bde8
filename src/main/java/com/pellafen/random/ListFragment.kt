/*
 * Shows an editable list of items from ListViewModel, lets the user set integer bounds and a
 * unique flag, and fills item numbers through the view model's generate call. onCreateView wires
 * every widget. The bound text watchers and the switch write straight into the view model. Button
 * handlers call one view model operation, notify the adapter and then call saveValues. The nested
 * ListAdapter edits, removes and restores entries in the list it was given, and an adapter data
 * observer refreshes the count label and hides the progress bar after full, insert and remove
 * notices.
 */
package com.pellafen.random

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

class ListFragment : Fragment() {

    /**
     * The viewModels delegate creates the view model on first access, so it must not be read
     * before the fragment is attached, because requireContext throws then; the instance is kept
     * across configuration changes by the fragment's view model store.
     */
    private val viewModel: ListViewModel by viewModels {
        ListViewModelFactory(requireContext())
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var viewAdapter: ListAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var topGroup: Group
    private lateinit var hideTopSectionButton: ImageButton
    private lateinit var revealTopSectionButton: ImageButton
    private lateinit var upperBoundEntryEditText: TextView
    private lateinit var lowerBoundEntryEditText: TextView
    /**
     * Starts false, meaning the top section is shown; each toggleTopSectionVisibility call flips
     * it, and nothing here stores it in the saved instance state.
     */
    private var mToggleHideTopSection = false

    /**
     * Holds the last toast shown so that a newer message can cancel it instead of waiting behind
     * it.
     */
    private var currentToast: Toast? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_list, container, false)

        val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
        val generateButton: FloatingActionButton = root.findViewById(R.id.fab)
        lowerBoundEntryEditText = root.findViewById(R.id.lowerBoundEntryEditText)
        upperBoundEntryEditText = root.findViewById(R.id.upperBoundEntryEditText)
        val resetButton: TextView = root.findViewById(R.id.resetButton)
        val copyButton: TextView = root.findViewById(R.id.copyButton)
        val uniqueSwitch: Switch = root.findViewById(R.id.uniqueSwitch)
        hideTopSectionButton = root.findViewById(R.id.hideTopSectionButton)
        revealTopSectionButton = root.findViewById(R.id.revealTopSectionButton)

        val sortNumericallyButton: MaterialButton = root.findViewById(R.id.sortNumericallyButton)
        val alphabetizeButton: MaterialButton = root.findViewById(R.id.alphabetizeButton)
        val shuffleButton: MaterialButton = root.findViewById(R.id.shuffleButton)

        recyclerView = root.findViewById(R.id.listValues)

        val countTextView: TextView = root.findViewById(R.id.countTextView)

        val addButton: ImageView = root.findViewById(R.id.addButton)

        topGroup = root.findViewById(R.id.topGroup)

        // The bounds are checked first. The progress bar is shown until generate calls back, and
        // saveValues runs as soon as generate returns, which may be before that callback if
        // generate finishes later.
        generateButton.setOnClickListener {
            if (areBoundsValid()) {
                progressBar.visibility = View.VISIBLE
                viewModel.generate {
                    progressBar.visibility = View.GONE
                    viewAdapter.notifyDataSetChanged()
                }

                UiHelper.vibrate(context)
                upperBoundEntryEditText.clearFocus()
                lowerBoundEntryEditText.clearFocus()
                viewModel.saveValues(root.context)
                viewAdapter.notifyDataSetChanged()
            }
        }

        // The fields are filled before their watchers are attached, so these assignments do not
        // write the same values back into the view model.
        upperBoundEntryEditText.text = viewModel.upperBound.toString()
        lowerBoundEntryEditText.text = viewModel.lowerBound.toString()

        upperBoundEntryEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each edit is parsed on its own, so typing 12 sets the bound to 1 and then to 12. An
            // empty field, a lone minus sign or a value beyond Int range throws, is logged, and
            // leaves the last valid bound in the view model.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    val int: Int? = s?.toString()?.toInt()
                    if (int != null) {
                        viewModel.upperBound = int
                    }
                } catch (e: NumberFormatException) {
                    Log.e(TAG, "Couldn't read input as an integer")
                }
            }
        })

        lowerBoundEntryEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    val int: Int? = s?.toString()?.toInt()
                    if (int != null) {
                        viewModel.lowerBound = int
                    }
                } catch (e: NumberFormatException) {
                    Log.e(TAG, "Couldn't read input as an integer")
                }
            }
        })

        // The switch is set before its listener is attached, so the initial state is not written
        // back.
        uniqueSwitch.isChecked = viewModel.isUnique
        uniqueSwitch.setOnCheckedChangeListener { _, isChecked -> viewModel.isUnique = isChecked }

        // Both buttons share one toggle, and only one of them is visible at a time.
        hideTopSectionButton.setOnClickListener { toggleTopSectionVisibility(root) }
        revealTopSectionButton.setOnClickListener { toggleTopSectionVisibility(root) }

        // The sort and shuffle handlers reorder the items in place, and notifyDataSetChanged
        // rebinds every row to match before the new order is saved.
        sortNumericallyButton.setOnClickListener {
            viewModel.sortNumerically()
            viewAdapter.notifyDataSetChanged()

            UiHelper.vibrate(context)
            viewModel.saveValues(context)
        }

        alphabetizeButton.setOnClickListener {
            viewModel.sortAlphabetically()
            viewAdapter.notifyDataSetChanged()

            UiHelper.vibrate(context)
            viewModel.saveValues(context)
        }

        shuffleButton.setOnClickListener {
            viewModel.shuffle()
            viewAdapter.notifyDataSetChanged()

            UiHelper.vibrate(context)
            viewModel.saveValues(context)
        }

        // The reset and its save happen only on the positive button; cancel just dismisses the
        // dialog.
        resetButton.setOnClickListener {
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.confirm_reset)
                .setNegativeButton(R.string.button_label_cancel, null)
                .setPositiveButton(R.string.button_label_ok) { _, _ ->
                    viewModel.reset()
                    viewAdapter.notifyDataSetChanged()
                    viewModel.saveValues(context)
                }
                .create()
                .show()
        }

        // The copy is confirmed with a centred toast that replaces any toast still showing, and
        // the values are saved afterwards as well.
        copyButton.setOnClickListener {
            viewModel.copy(context)
            currentToast?.cancel()
            currentToast = Toast.makeText(requireContext(), R.string.all_values_copied, Toast.LENGTH_SHORT)
            currentToast?.setGravity(Gravity.CENTER, 0, 0)
            currentToast?.show()
            viewModel.saveValues(context)
        }

        // The click listeners above read viewAdapter only when they are invoked, after
        // onCreateView has returned, so this lateinit is set by then.
        viewManager = LinearLayoutManager(context)
        viewAdapter = ListAdapter(viewModel.items)

        recyclerView.apply {
            // Use a linear layout manager
            layoutManager = viewManager

            // Specify the viewAdapter
            adapter = viewAdapter
        }

        // onItemRangeChanged is not overridden, so the range change sent after a row removal does
        // not reach this observer; the count still updates through onItemRangeRemoved.
        viewAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()

                updateCount(countTextView)
                lowerBoundEntryEditText.clearFocus()
                upperBoundEntryEditText.clearFocus()
                progressBar.visibility = View.GONE
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)

                updateCount(countTextView)
                lowerBoundEntryEditText.clearFocus()
                upperBoundEntryEditText.clearFocus()
                progressBar.visibility = View.GONE
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)

                updateCount(countTextView)
                lowerBoundEntryEditText.clearFocus()
                upperBoundEntryEditText.clearFocus()
                progressBar.visibility = View.GONE
            }
        })

        // Sets the count once for the items already loaded, because no adapter notice has fired
        // yet.
        updateCount(countTextView)

        // Appends an item with no number and an empty name at the end. With 4 items the new one
        // goes to index 4, so both the insert notice and the scroll use size - 1 = 4.
        addButton.setOnClickListener {
            viewModel.items.add(ListViewModel.Item(null, ""))
            viewAdapter.notifyItemInserted(viewModel.items.size - 1)
            recyclerView.smoothScrollToPosition(viewModel.items.size - 1)
        }

        return root
    }

    /**
     * Hides or shows the top group and swaps which of the two arrow buttons is visible, keeping
     * them in step with mToggleHideTopSection.
     */
    private fun toggleTopSectionVisibility(root: View) {
        mToggleHideTopSection = !mToggleHideTopSection
        if (mToggleHideTopSection) {
            topGroup.visibility = View.GONE
            hideTopSectionButton.visibility = View.GONE
            revealTopSectionButton.visibility = View.VISIBLE
        } else {
            topGroup.visibility = View.VISIBLE
            hideTopSectionButton.visibility = View.VISIBLE
            revealTopSectionButton.visibility = View.GONE
        }
    }

    private fun updateCount(countTextView: TextView) {
        countTextView.text = getString(R.string.current_count, viewModel.items.size)
    }

    /**
     * Parses the field text rather than the view model bounds, so input that the watchers rejected
     * is reported here. Equal bounds pass, for example 7 and 7 gives one value.
     */
    private fun areBoundsValid(): Boolean {
        try {
            // Throws NumberFormatException for an empty field, non-numeric text or a value beyond
            // Int range, and the message then shows Int.MAX_VALUE as the limit.
            val upper = upperBoundEntryEditText.text.toString().toInt()
            val lower = lowerBoundEntryEditText.text.toString().toInt()
            if (upper < lower) {
                Log.e(TAG, "Invalid bounds")
                currentToast?.cancel()
                currentToast = Toast.makeText(requireContext(), R.string.error_upper_bound_must_be_bigger_than_lower_bound, Toast.LENGTH_SHORT)
                currentToast?.setGravity(Gravity.CENTER, 0, 0)
                currentToast?.show()
                return false
            }
        } catch (e: NumberFormatException) {
            Log.e(TAG, "Couldn't read input as an integer")
            currentToast?.cancel()
            currentToast = Toast.makeText(
                requireContext(),
                getString(R.string.error_bounds_must_be_numbers_and_not_too_big, Int.MAX_VALUE.toString()),
                Toast.LENGTH_SHORT
            )
            currentToast?.setGravity(Gravity.CENTER, 0, 0)
            currentToast?.show()
            return false
        }

        // Counts the integers in the inclusive range, for example 5..14 gives 14 - 5 + 1 = 10.
        // Computed as Long so that wide ranges don't overflow.
        val range = viewModel.upperBound.toLong() - viewModel.lowerBound + 1
        // Unique generation needs at least one distinct integer per item. For example, bounds 1 to
        // 3 with 5 items give range 3, which is less than 5, so the request is refused.
        if (viewModel.isUnique && range < viewModel.items.size) {
            Log.e(TAG, "Range too small")
            currentToast = Toast.makeText(requireContext(), R.string.error_bounds_not_big_enough, Toast.LENGTH_SHORT)
            currentToast?.setGravity(Gravity.CENTER, 0, 0)
            currentToast?.show()
            return false
        }

        // Unique generation is also capped at 100000 candidate integers. Bounds 0 to 100000 give
        // 100001 and are refused, while bounds 1 to 100000 pass.
        if (range > 100000 && viewModel.isUnique) {
            Log.e(TAG, "Range too big, risks OOM")
            currentToast = Toast.makeText(requireContext(), R.string.error_range_too_big, Toast.LENGTH_SHORT)
            currentToast?.setGravity(Gravity.CENTER, 0, 0)
            currentToast?.show()
            return false
        }

        return true
    }

    companion object {
        private const val TAG = "ListFragment"

        /**
         * Builds the fragment with no arguments; all of its state comes from the view model.
         */
        @JvmStatic
        fun newInstance() = ListFragment()
    }

    /**
     * The name field's tag holds the position its row is bound to, and -1 means it is tied to no
     * row. The text watcher writes a name into data only when the tag is valid and the row has
     * focus.
     */
    class ListAdapter(val data: MutableList<ListViewModel.Item>) :
        RecyclerView.Adapter<ListAdapter.MyViewHolder>() {

        /**
         * The watcher is added once when the view is created, not on each bind, so reused views
         * never collect several watchers.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.fragment_list_item_row, parent, false)
            val editText = view.findViewById<EditText>(R.id.name)

            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A missing or non-Int tag counts as -1 and is ignored.
                    val adapterPosition = editText.tag as? Int ?: -1
                    if (adapterPosition > -1) {
                        val item = data[adapterPosition]
                        // Both setText calls in onBindViewHolder fire this watcher while the tag
                        // still holds the earlier position. Without the focus check, rebinding a
                        // row from position 2 to position 7 would first blank the name of item 2
                        // and then copy item 7's name into it.
                        if (view.hasFocus()) {
                            item.name = s.toString()
                            Log.e(TAG, "setting name for adapterPosition " + adapterPosition + ", name=" + s)
                        }
                    }
                }
            })

            return MyViewHolder(view)
        }

        /**
         * A recycled view holds no row until it is bound again.
         */
        override fun onViewRecycled(holder: MyViewHolder) {
            holder.view.findViewById<EditText>(R.id.name).tag = -1

            super.onViewRecycled(holder)
        }

        override fun onViewDetachedFromWindow(holder: MyViewHolder) {
            // A detached row may be rebound to another position, so its tag is cleared until
            // it is bound or attached again.
            holder.view.findViewById<EditText>(R.id.name).tag = -1

            super.onViewDetachedFromWindow(holder)
        }

        override fun onViewAttachedToWindow(holder: MyViewHolder) {
            // A row taken back from the cache is attached without being bound again.
            holder.view.findViewById<EditText>(R.id.name).tag = holder.adapterPosition
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val item = data[position]

            // An item with a null number shows an empty label.
            holder.view.findViewById<TextView>(R.id.number).text = (item.number ?: "").toString()
            holder.view.findViewById<EditText>(R.id.name).setText("")
            holder.view.findViewById<EditText>(R.id.name).setText(item.name)
            // The tag is set after the text, so both setText calls above run with the earlier tag.
            holder.view.findViewById<EditText>(R.id.name).tag = holder.adapterPosition
            holder.view.findViewById<ImageView>(R.id.removeButton).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The holder's current position is read at click time, because earlier
                    // removals may have shifted this row since it was bound. A row whose removal
                    // is pending has none.
                    val removedPosition = holder.adapterPosition
                    if (removedPosition == RecyclerView.NO_POSITION) return
                    // Removes the entry and then rebinds every row after it, so their tags match
                    // their new positions. With 6 items, removing index 2 leaves 5, and rows 2 to
                    // 4 are rebound.
                    data.removeAt(removedPosition)
                    notifyItemRemoved(removedPosition)
                    notifyItemRangeChanged(removedPosition, data.size - removedPosition)
                    // The message uses the removed item's name, which is blank for newly added
                    // rows.
                    val message = holder.view.context.getString(R.string.item_removed, item.name)
                    val snackbar = Snackbar.make(holder.view, message, Snackbar.LENGTH_SHORT)
                    snackbar.setAction(R.string.undo) {
                        try {
                            // Undo reinserts at the position the row had when it was bound. If
                            // that index is now past the end of the list, add throws and the item
                            // is appended instead; for example, a row bound at 5 with 3 items left
                            // is restored at index 3.
                            data.add(position, item)
                        } catch (e: IndexOutOfBoundsException) {
                            data.add(item)
                        }

                        // A full refresh rebinds all rows and also triggers the fragment's
                        // onChanged observer, which updates the count label.
                        notifyDataSetChanged()
                    }.show()
                }
            })
        }

        override fun getItemCount() = data.size

        class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    }
}
