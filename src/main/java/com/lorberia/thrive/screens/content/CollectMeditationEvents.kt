/*
 * Turns each one-off event from the view model into a UI action on the unguided meditation screen.
 * A locked or unaffordable tree shows a coin snackbar, OpenShop opens the shop dialog, and a tree
 * that needs unlocking gets a confirmation dialog whose success calls back into the view model.
 * The function suspends inside collect and handles events one at a time, in the order they are
 * emitted, until the calling coroutine is cancelled.
 */
package com.lorberia.thrive.screens.content

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.helpers.TreeDialogHelper
import com.lorberia.thrive.screens.home.game.shop.DialogViewBindingFragmentShop

/** Collects [UnguidedMeditationViewModel.meditationEvents] and routes each one-off event. */
suspend fun UnguidedMeditationActivity.collectMeditationEvents() {
    viewModel.meditationEvents.collect { event ->
        when (event) {
            is UnguidedMeditationViewModel.MeditationEvent.ShowUnaffordableToast,
            is UnguidedMeditationViewModel.MeditationEvent.ShowLockedToast -> {
                val isUnaffordable = event is UnguidedMeditationViewModel.MeditationEvent.ShowUnaffordableToast
                // Both toast events carry a cost. The else branch is there only because Kotlin
                // requires this when to be exhaustive, and it yields 0.
                val cost = when (event) {
                    is UnguidedMeditationViewModel.MeditationEvent.ShowUnaffordableToast -> event.cost
                    is UnguidedMeditationViewModel.MeditationEvent.ShowLockedToast -> event.cost
                    else -> 0L
                }
                // For example, ShowLockedToast with cost 500 gives "This tree is locked. Unlock
                // with 500 coins". Both cases use the same LOCKED title.
                val message = if (isUnaffordable) "Insufficient Coins. Unlock with $cost coins"
                else "This tree is locked. Unlock with $cost coins"

                val dialog = AtomImageSnackbar.make(
                    binding.root,
                    getString(R.string.LOCKED),
                    message,
                    R.drawable.ic_home_coin,
                    0,
                )
                dialog.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
                dialog.show()
            }

            UnguidedMeditationViewModel.MeditationEvent.OpenShop -> {
                // If a dialog with this tag is already attached, the event is skipped so repeated
                // OpenShop events do not stack dialogs. return@collect ends only this event's
                // handling, and collection goes on.
                if (supportFragmentManager.findFragmentByTag("DialogFragmentShop") != null) return@collect
                val shopDialog = DialogViewBindingFragmentShop().apply {
                    // The activity itself receives the shop's tree-selection and exit callbacks.
                    treeSelectionListener = this@collectMeditationEvents
                    onExitListener = this@collectMeditationEvents
                }
                shopDialog.show(supportFragmentManager, "DialogFragmentShop")
            }

            is UnguidedMeditationViewModel.MeditationEvent.ShowUnlockConfirmation -> {
                TreeDialogHelper.showUnlockDialog(
                    context = this,
                    shopItem = event.tree,
                    konfettiView = binding.celebrationSurface,
                    onUnlocked = { viewModel.refreshAfterUnlock() },
                    onDismiss = { }
                )
            }

            UnguidedMeditationViewModel.MeditationEvent.UpdateTreeImage -> {
                // Redraws the sapling from the current progress value, converted to Float.
                updateSaplingImage(viewModel.progressState.value.toFloat())
            }
        }
    }
}
