/*
 * Reads the referral view model's event flow and turns each event into user feedback. An error
 * event shows its own message as a toast. The success event shows a fading image snackbar built on
 * the activity's root view.
 */
package com.lorberia.thrive.screens.home

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.lorberia.thrive.R
import com.lorberia.thrive.common.ui.AtomToast
import com.lorberia.thrive.common.ui.view.AtomImageSnackbar
import com.lorberia.thrive.screens.referral.ReferralViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Collector for the referral view model's events.
 *
 * Shows an error toast, or a success snackbar once the referral reward is active.
 */
class ReferralEventCollector(private val activity: HomeActivity) {

    suspend operator fun invoke() {
        // Uses collectLatest, so a newer event cancels any handling of the previous one that has
        // not finished.
        activity.referralViewModel.value.eventFlow.collectLatest { uiEvent ->
            when (uiEvent) {
                is ReferralViewModel.ReferralEvent.ShowErrorToast -> {
                    AtomToast.makeToast(
                        activity,
                        uiEvent.message,
                        null
                    ).show()
                }

                // Matched by equality rather than a type check, because this event carries no
                // message to pass on.
                ReferralViewModel.ReferralEvent.ShowSuccessToast -> {
                    showSuccessToast()
                }
            }
        }
    }

    /**
     * The title and description are fixed English text, not string resources, so they are not
     * localized.
     */
    private fun showSuccessToast() {
        AtomImageSnackbar.make(
            activity.binding.root,
            text = "Hooray!",
            desc = "Your 30 day free trial is active",
            imageSrc = R.drawable.img_hand_wave_emoji,
            duration = 0
        ).apply {
            // The fade mode must be set before show(), since the animation is chosen when the bar
            // appears.
            animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE
            show()
        }
    }
}
