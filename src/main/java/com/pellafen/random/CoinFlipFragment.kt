/*
 * Displays a coin flip. The fab asks CoinFlipViewModel for a new side, hides the old result behind
 * a progress bar for 300 ms, and then reveals the label and coin image that the view model's
 * LiveData observers have already filled in. Reset hides the result. Tapping the copy button or
 * the label itself copies the label text to the clipboard and shows a centered toast. The view
 * model is scoped to this fragment and is built by CoinFlipViewModelFactory with the fragment's
 * context.
 */
package com.pellafen.random

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.google.android.material.floatingactionbutton.FloatingActionButton

class CoinFlipFragment : Fragment() {

    companion object {
        private const val TAG = "CoinFlipFragment"

        /**
         * Creates a new instance of CoinFlipFragment.
         *
         * @return A new fragment instance.
         */
        @JvmStatic
        fun newInstance(): CoinFlipFragment {
            return CoinFlipFragment()
        }
    }

    /**
     * The lazy delegate builds the view model on first access in onCreateView, when the fragment
     * already has a context for requireContext.
     */
    private val viewModel: CoinFlipViewModel by viewModels { CoinFlipViewModelFactory(requireContext()) }
    /**
     * Holds the last shown toast so a new copy can cancel it instead of queueing behind it.
     */
    private var currentToast: Toast? = null

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_coin_flip, container, false)
        val randomTextView = view.findViewById<TextView>(R.id.bigNumberTextView)
        val coinImage: ImageView = view.findViewById(R.id.coin)
        val fab = view.findViewById<FloatingActionButton>(R.id.fab)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressIndicator)
        val resetButton = view.findViewById<TextView>(R.id.resetButton)
        val copyButton = view.findViewById<TextView>(R.id.copyButton)

        // Observe changes in the random value
        viewModel.random.observe(viewLifecycleOwner) { newValue ->
            randomTextView.text = newValue
        }
        // Fed from the same value as the label above, so the text and the image change together.
        viewModel.coinDrawableResource.observe(viewLifecycleOwner) { newValue ->
            coinImage.setImageDrawable(ContextCompat.getDrawable(view.context, newValue))
        }

        // Generate a new random when fab is clicked
        fab.setOnClickListener {
            progressBar.visibility = View.VISIBLE
            randomTextView.visibility = View.GONE
            coinImage.visibility = View.GONE

            UiHelper.vibrate(context)
            viewModel.generate()
            // Reveal the result after a short delay.
            randomTextView.text = ""
            performAfterDelay(300) {
                progressBar.visibility = View.GONE
                randomTextView.visibility = View.VISIBLE
                coinImage.visibility = View.VISIBLE
            }
        }

        // Hide the result when resetButton is clicked
        resetButton.setOnClickListener {
            randomTextView.visibility = View.GONE
            coinImage.visibility = View.GONE
        }

        copyButton.setOnClickListener {
            copyAndShowToast(randomTextView.text.toString())
        }
        randomTextView.setOnClickListener { copyAndShowToast((it as TextView).text.toString()) }

        return view
    }

    private fun copyAndShowToast(textToCopy: String) {
        UiHelper.copyToClipboard(context, textToCopy)
        currentToast?.cancel()

        currentToast = Toast.makeText(
                context, getString(R.string.copied_given_item, textToCopy),
                Toast.LENGTH_SHORT
        )

        currentToast?.setGravity(Gravity.CENTER, 0, 0)
        currentToast?.show()
    }

    /**
     * The timer's interval equals its total duration, so onTick does no work and onFinish runs
     * function once after waitDurationMs, for example 300 ms after the fab tap.
     */
    private fun performAfterDelay(waitDurationMs: Long, function: () -> Unit) {
        val delayTimer = object : CountDownTimer(waitDurationMs, waitDurationMs) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                function.invoke()
            }
        }
        delayTimer.start()
    }
}
