/*
 * Shows a closable dialog announcing a boost. The multiplier comes from the "KEY_BOOST_MULTIPLIER"
 * argument and drives both the rating bar and the message. The base class inflates the binding
 * through bindingFactory. onCreateDialog drops the title bar, onViewCreated fills in the content,
 * and onStart styles the window each time the dialog starts.
 */
package com.lorberia.thrive.screens.reward.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.lorberia.thrive.R
import com.lorberia.thrive.common.BaseDialogViewBindingFragment
import com.lorberia.thrive.databinding.DialogSunshineBoostBinding

class DialogSunshineBoost : BaseDialogViewBindingFragment<DialogSunshineBoostBinding>() {

	override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> DialogSunshineBoostBinding =
        DialogSunshineBoostBinding::inflate

	/**
	 * Stays at 1.5 unless the argument overrides it.
	 */
	private var boostMultiplier: Float = 1.5f

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		arguments?.apply { boostMultiplier = getFloat("KEY_BOOST_MULTIPLIER", 1.5f) }

		binding.ratingBar.rating = boostMultiplier

		// Only exactly 2.0 and 3.0 get their own label. Any other value, e.g. 2.5, is shown as
		// "1.5x" while the rating bar still shows 2.5.
		val boostText = when (boostMultiplier) {
			2.0f -> "2x"
			3.0f -> "3x"
			else -> "1.5x"
		}

		binding.tvMessage.text = getString(R.string.kick_boost_results_message, boostText)

		binding.btnClose.setOnClickListener {
			dismiss()
		}
	}

	/**
	 * All setup happens in onViewCreated, so there is nothing to do here.
	 */
	override fun onBindingCreated(savedInstanceState: Bundle?, binding: DialogSunshineBoostBinding) = Unit

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		// The no-title feature has to be requested before the dialog gets its content, so it is
		// set right after the dialog is created.
		dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
		return dialog
	}

	override fun onStart() {
		super.onStart()
		val dialogWindow = dialog!!.window
		isCancelable = true
		dialogWindow?.apply {
			setGravity(Gravity.CENTER)
			attributes.windowAnimations = R.style.DialogBounce
			setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			// Uses 80% of the screen width, e.g. 864 px on a 1080 px screen, and lets the height
			// wrap the content.
			setLayout((resources.displayMetrics.widthPixels * 0.80).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
		}
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
