package com.pellafen.random

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A fragment which generates pseudo-random selections for Lotto games.
 */
class LottoFragment : Fragment() {

    /**
     * The view model is created lazily on first access. requireContext() throws if the fragment is
     * not attached at that moment.
     */
    private val viewModel: LottoViewModel by viewModels { LottoViewModelFactory(requireContext()) }
    private lateinit var upperBoundEntryEditText: TextView

    private var currentToast: Toast? = null

    /**
     * Observers are bound to viewLifecycleOwner so they stop when the view is destroyed, while the
     * view model and its values outlive the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_lotto, container, false)

        val bigNumberTextView = view.findViewById<TextView>(R.id.bigNumberTextView)
        val fab = view.findViewById<FloatingActionButton>(R.id.fab)
        upperBoundEntryEditText = view.findViewById(R.id.upperBoundEntryEditText)
        val resetButton = view.findViewById<TextView>(R.id.resetButton)
        val copyButton = view.findViewById<TextView>(R.id.copyButton)

        // Respond to the change of viewModel.random
        viewModel.random.observe(viewLifecycleOwner) { bigNumberTextView.text = it }

        // Generate random and vibrate when the FAB is clicked.
        fab.setOnClickListener {
            // With invalid bounds a toast is shown instead, and nothing is generated or saved.
            if (areBoundsValid()) {
                viewModel.generate()
                UiHelper.vibrate(context)
                upperBoundEntryEditText.clearFocus()
                // The upper bound is saved only after a successful generation, not on each
                // keystroke.
                viewModel.saveValues(view.context)
            }
        }

        // Obtain the upper bound from the text box
        upperBoundEntryEditText.text = viewModel.upperBound.toString()
        // The view model is updated on every edit. Text that is not an integer, such as an empty
        // field or a value beyond Int range, leaves the previous upper bound in place.
        upperBoundEntryEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // A null sequence is ignored, while an empty string throws and is caught
                    // below.
                    val upperBound = s?.toString()?.toInt() ?: return
                    viewModel.upperBound = upperBound
                } catch (e: NumberFormatException) {
                    Log.e(TAG, "Couldn't read input as an integer")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        resetButton.setOnClickListener { viewModel.reset() }

        copyButton.setOnClickListener { copyAndShowToast(bigNumberTextView.text.toString()) }

        // Tapping the numbers copies exactly what is displayed, the same as the copy button.
        bigNumberTextView.setOnClickListener { v -> copyAndShowToast((v as TextView).text.toString()) }

        return view
    }

    /**
     * Checks whether the upper bound is valid. Displays an error message to the user if not.
     *
     * @return true if the upper bound is greater than or equal to the lower bound.
     */
    private fun areBoundsValid(): Boolean {
        try {
            if (upperBoundEntryEditText.text.toString().toInt() >= viewModel.lowerBound) {
                return true
            }
            // Lower bound is greater than upper bound.
            currentToast?.cancel()
            // Any visible toast is cancelled first so that only the latest message stays on
            // screen.
            currentToast = Toast.makeText(requireContext(), R.string.error_lotto_upper_bound_must_be_bigger_than_lower_bound, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }
        } catch (e: NumberFormatException) {
            Log.e(TAG, "Couldn't read input as an integer")
            currentToast?.cancel()
            // The message embeds Int.MAX_VALUE as the largest upper bound that can be read.
            currentToast = Toast.makeText(requireContext(), getString(R.string.error_lotto_upper_bound_must_be_number_and_not_too_big, Int.MAX_VALUE.toString()), Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }
        }
        return false
    }

    /**
     * Copies a string to the clipboard and shows a toast notification.
     *
     * @param textToCopy the string to save to the clipboard.
     */
    private fun copyAndShowToast(textToCopy: String) {
        UiHelper.copyToClipboard(context, textToCopy)
        currentToast?.cancel()
        currentToast = Toast.makeText(context, getString(R.string.copied_given_item, textToCopy), Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }

    companion object {
        /**
         * Tag used for logging.
         */
        private const val TAG = "LottoFragment"

        @JvmStatic
        fun newInstance() = LottoFragment()
    }
}
