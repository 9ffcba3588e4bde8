/*
 * Shows a dice roll with a count slider. The slider sets how many dice DiceRollViewModel rolls,
 * and the fab rolls and stores that count in Preferences. The view model's comma-separated result
 * is redrawn as one die image per value. Reset clears the result, and copy puts the values on the
 * clipboard and shows a centered toast.
 */
package com.pellafen.random

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.slider.Slider

class DiceRollFragment : Fragment() {

    companion object {
        private const val TAG = "DiceRollFragment"

        /**
         * Creates a new instance of DiceRollFragment.
         *
         * @return A new fragment instance.
         */
        @JvmStatic
        fun newInstance(): DiceRollFragment {
            return DiceRollFragment()
        }
    }

    /**
     * Kept as a field so addDie can append images to it from the results observer.
     */
    private lateinit var diceLayout: LinearLayout
    private val viewModel: DiceRollViewModel by viewModels { DiceRollViewModelFactory(requireContext()) }
    private var currentToast: Toast? = null

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_dice_roll, container, false)
        val sliderLabel = view.findViewById<TextView>(R.id.sliderLabel)
        diceLayout = view.findViewById(R.id.diceLayout)
        val fab = view.findViewById<FloatingActionButton>(R.id.fab)
        val diceCountSlider = view.findViewById<Slider>(R.id.countSlider)
        val resetButton = view.findViewById<TextView>(R.id.resetButton)
        val copyButton = view.findViewById<TextView>(R.id.copyButton)

        // Observe changes in the numberOfDice value
        viewModel.numberOfDice.observe(viewLifecycleOwner) { newValue ->
            sliderLabel.text = getString(R.string.num_dice, newValue)
        }
        viewModel.randomValues.observe(viewLifecycleOwner) { newValue ->
            diceLayout.removeAllViews()
            // Each result is rebuilt from scratch. Reset posts an empty string, which splits into
            // one blank entry that is skipped, so no die is drawn. For example, "4,1,6" adds three
            // images.
            newValue.split(",").forEach {
                if (!it.isBlank()) {
                    addDie(it.toInt())
                }
            }
        }

        // Generate a new random when fab is clicked
        fab.setOnClickListener {
            viewModel.generate()
            UiHelper.vibrate(context)
            // The dice count is persisted only on a roll, not when the slider moves.
            viewModel.saveValues(view.context)
        }

        // Restore slider value
        diceCountSlider.value = Preferences.getNumberOfDice(view.context).toFloat()
        diceCountSlider.addOnChangeListener { _, value, _ ->
            viewModel.setNumberOfDice(value.toInt())
        }

        // Clear the value when resetButton is clicked
        resetButton.setOnClickListener {
            viewModel.reset()
        }

        copyButton.setOnClickListener {
            viewModel.copy(context)
            // Cancelling the previous toast keeps rapid taps from stacking messages.
            currentToast?.cancel()
            currentToast = Toast.makeText(
                    requireContext(), R.string.all_values_copied,
                    Toast.LENGTH_SHORT
            )

            currentToast?.setGravity(Gravity.CENTER, 0, 0)
            currentToast?.show()
        }

        return view
    }

    private fun addDie(roll: Int) {
        val dieImage = ImageView(context)
        // Horizontal padding of 15 pixels separates neighbouring dice.
        dieImage.setPadding(15, 0, 15, 0)
        val context = context ?: return
        dieImage.setImageDrawable(ContextCompat.getDrawable(context, viewModel.getDrawable(roll)))
        diceLayout.addView(dieImage)
    }
}
