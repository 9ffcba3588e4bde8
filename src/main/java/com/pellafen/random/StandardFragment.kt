/*
 * Shows a random integer between two user-entered bounds, keeps a scrolling row of past results,
 * and copies any shown number to the clipboard on tap. The fragment connects its views to
 * StandardViewModel. Each edit of a bound field is parsed and pushed into the view model. A tap on
 * the action button re-checks both fields before asking the view model to draw, then records the
 * result and saves the bounds. The number comes back through the view model's LiveData, and one
 * currentToast field is shared by every message, so a new toast replaces the old one.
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
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.floatingactionbutton.FloatingActionButton

class StandardFragment : Fragment() {
    /**
     * Built lazily on first access through the factory, so the view model reads its saved bounds
     * with this fragment's context; requireContext throws if this runs while the fragment is
     * detached.
     */
    private val viewModel: StandardViewModel by viewModels {
        StandardViewModelFactory(requireContext())
    }

    private lateinit var bigNumberTextView: TextView
    private lateinit var lowerBoundEntryEditText: TextView
    private lateinit var upperBoundEntryEditText: TextView
    private lateinit var horizontalScrollView: HorizontalScrollView
    private lateinit var historyLayout: LinearLayout
    /**
     * The last toast shown here, kept so it can be cancelled before the next one appears instead
     * of queueing behind it.
     */
    private var currentToast: Toast? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_standard, container, false)

        bigNumberTextView = view.findViewById(R.id.bigNumberTextView)
        val button = view.findViewById<FloatingActionButton>(R.id.fab)
        val resetButton = view.findViewById<TextView>(R.id.resetButton)
        lowerBoundEntryEditText = view.findViewById(R.id.lowerBoundEntryEditText)
        upperBoundEntryEditText = view.findViewById(R.id.upperBoundEntryEditText)
        historyLayout = view.findViewById(R.id.historyLayout)
        horizontalScrollView = view.findViewById(R.id.horizontalScrollView)

        // Tied to the view lifecycle, so updates stop once the view is destroyed; after reset the
        // text becomes empty, because the view model maps null to an empty string.
        viewModel.random.observe(viewLifecycleOwner, {
            bigNumberTextView.text = it
        })

        // The order matters. generate sets the value on the main thread, so the observer above
        // writes the new number into bigNumberTextView before addResultToHistoryView copies that
        // text. The bounds are saved only after a successful draw.
        button.setOnClickListener {
            if (areBoundsValid()) {
                viewModel.generate()
                UiHelper.vibrate(context)
                upperBoundEntryEditText.clearFocus()
                lowerBoundEntryEditText.clearFocus()
                addResultToHistoryView()
                viewModel.saveValues(view.context)
            }
        }

        // Filled in before the watchers are attached, so this first text is not sent back into the
        // view model.
        upperBoundEntryEditText.text = viewModel.upperBound.toString()
        lowerBoundEntryEditText.text = viewModel.lowerBound.toString()

        upperBoundEntryEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?,
                                       start: Int,
                                       before: Int,
                                       count: Int) {
                // Text that is not an integer, such as an empty field or "-", only logs and leaves
                // the previous bound in the view model. areBoundsValid re-parses both fields
                // before any draw, so a stale value is never used.
                s?.let {
                    try {
                        viewModel.upperBound = s.toString().toInt()
                    } catch (e: NumberFormatException) {
                        Log.e(TAG, "Couldn't read input as an integer")
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // do nothing
            }
        })
        lowerBoundEntryEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?,
                                       start: Int,
                                       before: Int,
                                       count: Int) {
                // Parsed the same way as the upper bound field; a failed parse keeps the old lower
                // bound.
                s?.let {
                    try {
                        viewModel.lowerBound = s.toString().toInt()
                    } catch (e: NumberFormatException) {
                        Log.e(TAG, "Couldn't read input as an integer")
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // do nothing
            }
        })

        // The number is cleared through postValue, so the big display empties on a later
        // main-thread pass, while the history row is emptied at once; the bounds are kept.
        resetButton.setOnClickListener {
            viewModel.reset()
            historyLayout.removeAllViews()
        }

        bigNumberTextView.setOnClickListener { view ->
            copyAndShowToast((view as TextView).text.toString())
        }

        return view
    }

    /**
     * Parses both fields afresh and returns true only when both are integers and upper >= lower.
     * Equal bounds are allowed, so 5 and 5 always draws 5. This check keeps generate from being
     * called with lower above upper, which nextLong rejects.
     */
    private fun areBoundsValid(): Boolean {
        try {
            val upperBound = upperBoundEntryEditText.text.toString().toInt()
            val lowerBound = lowerBoundEntryEditText.text.toString().toInt()

            if (upperBound >= lowerBound) {
                return true
            } else {
                currentToast?.cancel()
                currentToast = Toast.makeText(requireContext(),
                        R.string.error_upper_bound_must_be_bigger_than_lower_bound,
                        Toast.LENGTH_SHORT)
                currentToast?.setGravity(Gravity.CENTER, 0, 0)
                currentToast?.show()
            }
        } catch (e: NumberFormatException) {
            Log.e(TAG, "Couldn't read input as an integer")
            currentToast?.cancel()
            currentToast = Toast.makeText(requireContext(),
                    getString(R.string.error_bounds_must_be_numbers_and_not_too_big,
                            Integer.MAX_VALUE.toString()),
                    Toast.LENGTH_SHORT)
            currentToast?.setGravity(Gravity.CENTER, 0, 0)
            currentToast?.show()
        }

        return false
    }

    /**
     * Appends the current big-number text as a selectable, tappable entry at the end of the
     * history row; if context is null the view is built but never added.
     */
    private fun addResultToHistoryView() {
        val textView = TextView(context)
        textView.setPadding(15, 0, 15, 0)
        textView.textSize = 18f
        textView.text = bigNumberTextView.text
        textView.setTextIsSelectable(true)
        context?.let {
            textView.typeface = ResourcesCompat.getFont(it, R.font.bree)
            textView.setOnClickListener { view ->
                copyAndShowToast((view as TextView).text.toString())
            }
            historyLayout.addView(textView)

            // Delayed so the new entry is laid out first, then the row scrolls 500 pixels toward
            // its end, where the newest entry sits.
            horizontalScrollView.postDelayed({
                horizontalScrollView.smoothScrollBy(500, 0)
            }, 100L)
        }
    }

    /**
     * Copies through UiHelper, then replaces any toast still showing with a centred message naming
     * the copied text.
     */
    private fun copyAndShowToast(textToCopy: String) {
        UiHelper.copyToClipboard(context, textToCopy)

        currentToast?.cancel()
        currentToast = Toast.makeText(context,
                getString(R.string.copied_given_item, textToCopy),
                Toast.LENGTH_SHORT)
        currentToast?.setGravity(Gravity.CENTER, 0, 0)
        currentToast?.show()
    }

    companion object {
        private const val TAG = "StandardFragment"

        @JvmStatic
        fun newInstance(): StandardFragment {
            return StandardFragment()
        }
    }
}
