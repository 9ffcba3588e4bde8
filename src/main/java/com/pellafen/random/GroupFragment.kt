/*
 * Drives the screen that draws a group of random integers between two bounds. Three text watchers
 * parse the count, lower and upper fields into the GroupViewModel as the user types. The floating
 * button checks the input with areBoundsValid, then hides the result, shows the progress bar, asks
 * the view model to generate and saves the values. The result comes back through the randomValues
 * observer, and every message goes through currentToast so that a new one replaces the one on
 * screen.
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
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Generates groups of numbers within an interval
 */
class GroupFragment : Fragment() {

    /**
     * viewModels creates this lazily on first access using the factory, so requireContext() runs
     * only once the fragment is attached, and the typed values outlive the view.
     */
    private val viewModel: GroupViewModel by viewModels { GroupViewModelFactory(requireContext()) }

    // The toast currently shown, cancelled before a new one is shown
    private var currentToast: Toast? = null

    private lateinit var lowerBoundEntryEditText: TextView
    private lateinit var upperBoundEntryEditText: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_group, container, false)
        val bigNumberTextView = v.findViewById<TextView>(R.id.bigNumberTextView)
        val progressBar = v.findViewById<ProgressBar>(R.id.progressBar)
        val fab = v.findViewById<FloatingActionButton>(R.id.fab)
        val countEntryEditText = v.findViewById<EditText>(R.id.countEditText)
        lowerBoundEntryEditText = v.findViewById(R.id.lowerBoundEntryEditText)
        upperBoundEntryEditText = v.findViewById(R.id.upperBoundEntryEditText)
        val resetButton = v.findViewById<TextView>(R.id.resetButton)
        val copyButton = v.findViewById<TextView>(R.id.copyButton)

        // generate first posts an empty string through reset, so the bar stays up during that
        // blank update and is hidden only when the joined numbers arrive; the text view is made
        // visible either way.
        viewModel.randomValues.observe(viewLifecycleOwner) {
            bigNumberTextView.text = it
            if (it.isNotBlank()) {
                progressBar.visibility = View.GONE
            }
            bigNumberTextView.visibility = View.VISIBLE
        }

        // Generate button click
        fab.setOnClickListener {
            // On invalid input areBoundsValid has already shown its toast, so the click does
            // nothing else.
            if (areBoundsValid()) {
                bigNumberTextView.visibility = View.GONE
                progressBar.visibility = View.VISIBLE

                viewModel.generate()

                UiHelper.vibrate(context)

                // Clear the focus from the input boxes
                upperBoundEntryEditText.clearFocus()
                lowerBoundEntryEditText.clearFocus()
                countEntryEditText.clearFocus()
                // Saves the view model's values; for the count that is the last text its watcher
                // could parse, since only the bound fields are re-read from their text.
                viewModel.saveValues(v.context)
            }
        }

        // Initialize the text boxes
        upperBoundEntryEditText.setText(viewModel.upperBound.toString())
        // The fields are filled before the watchers below are added, so these calls do not write
        // back into the view model.
        lowerBoundEntryEditText.setText(viewModel.lowerBound.toString())
        countEntryEditText.setText(viewModel.count.toString())

        // Listener for the upper bound entry edit text
        upperBoundEntryEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            // Text that is not an integer, such as an empty field, a lone minus sign or a number
            // beyond Int.MAX_VALUE, throws and is only logged, so the view model keeps its
            // previous value; the other two watchers behave the same.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (charSequence == null) {
                    return
                }

                try {
                    viewModel.upperBound = charSequence.toString().toInt()
                } catch (e: NumberFormatException) {
                    Log.e(TAG, "Couldn't read input as an integer")
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Listener for the lower bound entry text
        lowerBoundEntryEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (charSequence == null) {
                    return
                }

                try {
                    viewModel.lowerBound = charSequence.toString().toInt()
                } catch (e: NumberFormatException) {
                    Log.e(TAG, "Couldn't read input as an integer")
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Listener for count entry text
        countEntryEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (charSequence == null) {
                    return
                }

                try {
                    viewModel.count = charSequence.toString().toInt()
                } catch (e: NumberFormatException) {
                    Log.e(TAG, "Couldn't read input as an integer")
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        resetButton.setOnClickListener { viewModel.reset() }

        copyButton.setOnClickListener {
            // The fragment's context may be null, and copy then does nothing.
            viewModel.copy(context)

            // Cancelling first keeps repeated taps from lining up toasts behind each other.
            currentToast?.cancel()
            currentToast = Toast.makeText(requireContext(), R.string.all_values_copied, Toast.LENGTH_SHORT)

            currentToast?.setGravity(Gravity.CENTER, 0, 0)
            currentToast?.show()
        }

        return v
    }

    /**
     * Shows a toast and returns false when a bound field does not parse as an Int, when upper is
     * below lower, or when the count is above 10000; equal bounds pass, so 5 and 5 yields only
     * fives. Because the bounds are re-read from the fields, a bad entry blocks generation instead
     * of falling back on a stale value.
     */
    private fun areBoundsValid(): Boolean {
        try {
            val upperBound = upperBoundEntryEditText.text.toString().toInt()
            val lowerBound = lowerBoundEntryEditText.text.toString().toInt()

            if (upperBound < lowerBound) {
                currentToast?.cancel()
                currentToast = Toast.makeText(requireContext(), "Upper bound must be bigger than lower bound", Toast.LENGTH_SHORT)
                currentToast?.setGravity(Gravity.CENTER, 0, 0)
                currentToast?.show()
                return false
            }
        } catch (e: NumberFormatException) {
            Log.e(TAG, "Couldn't read input as an integer")
            currentToast?.cancel()
            // Int.MAX_VALUE goes into the message because a value too large for an Int fails the
            // same parse as text that is not a number.
            currentToast = Toast.makeText(requireContext(), getString(R.string.error_bounds_must_be_numbers_and_not_too_big, Int.MAX_VALUE.toString()), Toast.LENGTH_SHORT)
            currentToast?.setGravity(Gravity.CENTER, 0, 0)
            currentToast?.show()
            return false
        }

        // The count comes from the view model, so this checks the last value its watcher managed
        // to parse.
        if (viewModel.count > 10000) {
            Log.e(TAG, "Count too big, likely to result in OOM")
            currentToast?.cancel()
            currentToast = Toast.makeText(requireContext(), getString(R.string.error_count_too_big), Toast.LENGTH_SHORT)
            currentToast?.setGravity(Gravity.CENTER, 0, 0)
            currentToast?.show()
            return false
        }

        return true
    }

    companion object {

        private const val TAG = "GroupFragment"

        @JvmStatic
        fun newInstance(): GroupFragment {
            return GroupFragment()
        }
    }
}
