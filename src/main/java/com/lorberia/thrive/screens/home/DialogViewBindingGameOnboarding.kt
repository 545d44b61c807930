/*
 * Shows a full-screen, non-cancelable onboarding dialog that steps through a list of steps fetched
 * from HomeViewModel's onboarding use case. onViewCreated loads the steps, reports the starting
 * index to dismissListener and renders step 0. Each tap on the content layout calls nextStep,
 * which moves to the next step and renders and reports it, or dismisses after the last step. Each
 * render types the step title, shows its subtitle and records one-based progress in the view
 * model.
 */
package com.lorberia.thrive.screens.home

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.lorberia.thrive.common.BaseDialogViewBindingFragment
import com.lorberia.thrive.databinding.DialogOnboardingBinding
import com.lorberia.thrive.models.onboarding.Step
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.data.dataOrNull

class DialogViewBindingGameOnboarding : BaseDialogViewBindingFragment<DialogOnboardingBinding>() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    private var viewModel: HomeViewModel? = null
    /**
     * Zero-based position in steps; it stays within 0..steps.size-1 because nextStep only
     * increments while below the last index.
     */
    private var stepIndex = INITIAL_INDEX
    /**
     * Stays null when the use case returns no data; then no step is shown, and the first tap
     * dismisses the dialog.
     */
    private var steps: List<Step>? = null
    var dismissListener: OnDismissListener? = null

    override val analyticsScreen: String
        get() = "OnBoarding Dialog View"

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the dialog, so nextStep's dismiss after
        // the last step is the way it ends here.
        isCancelable = false
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        if (window != null) {
            // With the dim and background removed and the window set to match_parent, the dialog
            // covers the whole screen with no scrim.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setBackgroundDrawable(null)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The host is notified before the base class handles the dismissal.
        dismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> DialogOnboardingBinding
        get() = DialogOnboardingBinding::inflate

    override fun onBindingCreated(
        savedInstanceState: Bundle?,
        binding: DialogOnboardingBinding
    ) {
        // onViewCreated dereferences viewModel with !!, so this assignment must happen before it
        // runs.
        viewModel = getViewModel(HomeViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel!!.getOnboardingDataUseCase(BaseUseCase.Parameters()).dataOrNull()?.let {
            steps = it.steps
            // The starting index is reported before the first step renders, whereas nextStep
            // reports each new index after rendering.
            dismissListener?.onStepChanged(stepIndex)
            showStep()
        }
        runCatching {
            binding.contentLayout.setOnClickListener { nextStep() }
        }.onFailure {
            // Binding not ready: ignore; anything else is rethrown
            if (it !is UninitializedPropertyAccessException &&
                it !is NullPointerException &&
                it !is IllegalStateException
            ) {
                throw it
            }
        }
    }

    private fun showStep() {
        // Only called once steps has been assigned, so the !! holds.
        val step = steps!![stepIndex]
        // Description and author are taken from the step's title and subtitle.
        val description = step.title
        val author = step.subTitle
        // post defers typing to a later pass of the UI thread, and a null title types an empty
        // string.
        binding.typeWriterView.post { binding.typeWriterView.startTyping(description.orEmpty()) }
        binding.textView.text = author
        // Progress is one-based: showing index 0 records 1, and index 2 records 3.
        viewModel!!.updateOnBoardingUserProgress(stepIndex + 1)
    }

    // Moves on to the next step, or closes the dialog after the last one
    private fun nextStep() {
        val steps = steps ?: return dismiss()
        // With 3 steps, taps at index 0 and 1 advance to 1 and 2, and a tap at index 2 dismisses.
        if (stepIndex < steps.size - 1) {
            stepIndex++
            showStep()
            dismissListener?.onStepChanged(stepIndex)
        } else {
            dismiss()
        }
    }

    interface OnDismissListener {
        fun onDismiss()
        fun onStepChanged(index: Int)
    }

}
