/*
 * Shows a full-screen, non-cancelable dialog that reads a Tree from its arguments and types out
 * how long that tree will take to grow. When the typewriter view reports that its animation has
 * finished, the "Tap anywhere to continue" hint appears. From then on, every true refresh event
 * from the activity-scoped HomeViewModel rebuilds the message from the same Tree. A tap on the
 * content layout dismisses the dialog. The Tree must be present in the arguments before
 * onViewCreated runs.
 */
package com.lorberia.thrive.screens.home

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.lorberia.thrive.common.BaseDialogViewBindingFragment
import com.lorberia.thrive.databinding.DialogOnboardingBinding
import com.lorberia.thrive.models.forest.Tree

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DialogPlantTimer : BaseDialogViewBindingFragment<DialogOnboardingBinding>() {
    /**
     * Scoped to the host activity, so the dialog shares the activity's refresh events.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()

    private lateinit var tree: Tree
    private var timerText: String = ""

    override fun onStart() {
        super.onStart()
        // Throws if no dialog has been created for this fragment.
        val dialog: Dialog = dialog!!
        val window: Window? = dialog.window
        if (window != null) {
            // Clearing the dim flag, removing the background and using match-parent sizes makes
            // the dialog cover the screen with no scrim.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.run {
                setBackgroundDrawable(null)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup initial state for text
        tree = arguments?.getParcelable<Tree>("com.lorberia.thrive.screens.home.DialogPlantTimer.KEY_TREE")!!
        timerText = buildGrowthMessage(tree)
        // Kept hidden until addRefreshCollector sees that the animation has finished.
        binding.textView.visibility = View.GONE

        // Posting defers the text assignment to the view's message queue, so it runs after the
        // current setup pass.
        binding.typeWriterView.post {
            binding.typeWriterView.text = timerText
        }

        binding.textView.text = "Tap anywhere to continue"

        try {
            binding.contentLayout.setOnClickListener {
                dismiss()
            }

            binding.typeWriterView.setOnAnimationChangeListener {
                addRefreshCollector(this, it)
            }
        } catch (exc: Throwable) {
            // Swallows these three exception types and rethrows any other Throwable.
            when (exc) {
                is UninitializedPropertyAccessException, is NullPointerException, is IllegalStateException -> {}
                else -> throw exc
            }
        }
    }

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: DialogOnboardingBinding) {
    }

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> DialogOnboardingBinding
        get() = DialogOnboardingBinding::inflate

    override fun getLogTag() = "DialogPlantTimer"

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set once here, so back presses and outside taps never dismiss; only the content-layout
        // tap does.
        isCancelable = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    interface OnDismissListener

    companion object {
        const val DEFAULT_VALUE = 0

        // Once the typing animation has finished, keeps the message in sync with refresh events
        private fun addRefreshCollector(
            view: DialogPlantTimer,
            animationFinished: Boolean
        ) {
            // The listener passes false while the animation is still running, and nothing happens
            // until a true value arrives.
            if (!animationFinished) {
                return
            } else {
                // Collection runs in the fragment's lifecycleScope and is cancelled when that
                // scope ends. collectLatest cancels an unfinished block when a newer value comes
                // in.
                view.lifecycleScope.launch {
                    view.homeViewModel.refreshEventsFlow.collectLatest { refresh ->
                        if (refresh) {
                            view.timerText = buildGrowthMessage(view.tree)
                            view.binding.typeWriterView.text = view.timerText
                        }
                    }
                }
                try {
                    view.binding.textView.visibility = View.VISIBLE
                } catch (exc: Throwable) {
                    when (exc) {
                        is UninitializedPropertyAccessException, is NullPointerException, is IllegalStateException -> {}
                        else -> throw exc
                    }
                }
            }
        }
        /**
         * Only a Growing state contributes seconds; any other state gives 0, which produces "00
         * minutes".
         */
        private fun buildGrowthMessage(tree: Tree): String {
            val growthState = tree.growthState
            val growingTreeInitialGrowthSeconds =
                if (growthState is Tree.GrowthState.Growing) {
                    growthState.secondsToGrow
                } else {
                    0L
                }
            // Integer division drops leftover seconds. For example, 5400 s gives 90 min and 1
            // hour, which produces "01 hours 30 minutes", while 59 s gives 0 min.
            val growingTreeMinRemaining = growingTreeInitialGrowthSeconds / 60
            val growingTreeHoursRemaining = growingTreeMinRemaining / 60

            var durationString = ""
            // The hours part is left out when it is zero, so 300 s produces just "05 minutes".
            if (growingTreeHoursRemaining != 0L) {
                durationString += "${growingTreeHoursRemaining.toString().padStart(2, '0')} hours "
            }
            // Only the minutes past the whole hours are shown, padded to two digits.
            durationString += "${(growingTreeMinRemaining % 60).toString().padStart(2, '0')} minutes"
            return "A ${tree.name} tree will grow in $durationString. Come back to see it soon!"
        }
    }


}
