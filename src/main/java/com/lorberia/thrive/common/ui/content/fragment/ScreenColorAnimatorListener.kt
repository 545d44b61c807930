/*
 * Animator listener that applies target visibilities to the content screen's views around an
 * animation. onAnimationStart makes the controls tappable and, when showing, sets the groups
 * early. onAnimationEnd sets the final state, and when hiding it makes the play, rewind, forward
 * and close buttons unclickable. Which description view and player controls appear depends on
 * isMeditationStarted, on totalPlayedMillis against one minute and on whether playbackStateCode is
 * 2.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.animation.Animator
import android.view.View

/**
 * visibility goes to the header, title, subtitle and player controls, extraVisibility to
 * extraGroup and dimVisibility to dimOverlay. hideUi selects the hiding path.
 */
internal class ScreenColorAnimatorListener(private val hideUi: Boolean, private val fragment: ContentAudioFragment, private val visibility: Int, private val extraVisibility: Int, private val dimVisibility: Int) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        if (!hideUi && !fragment.isMeditationStarted && fragment.contentViewModel.playbackStateCode.value == 2 && fragment.totalPlayedMillis > 60 * 1000) {
        }
        if (!hideUi) {
            fragment.binding.headerGroup.visibility = visibility
            fragment.binding.titleGroup.visibility = visibility
            fragment.binding.subtitleGroup.visibility = visibility
            fragment.binding.dimOverlay.let {
                it.visibility = dimVisibility
                it.alpha = 1F
            }
            fragment.binding.extraGroup.visibility = extraVisibility
            val isVideoReady = fragment.contentViewModel.playbackStateCode.value == 2
            when {
                // Example: a session that has not started with 30_000 ms played makes the controls
                // INVISIBLE when the state is 2, and applies visibility otherwise. At exactly
                // 60_000 ms this branch is skipped, and the next one applies only if the state is
                // not 2.
                !fragment.isMeditationStarted && (fragment.totalPlayedMillis < 60 * 1000) -> when {
                    isVideoReady -> fragment.binding.playerControls.visibility = View.INVISIBLE
                    else -> {
                        fragment.binding.playerControls.visibility = visibility
                        fragment.setButtonsVisibility(visibility)
                    }
                }
                !fragment.isMeditationStarted && !isVideoReady -> {
                    fragment.binding.completionGroup.visibility = View.GONE
                    fragment.binding.playerControls.visibility = visibility
                    fragment.setButtonsVisibility(visibility)
                }
            }
        } else {
            // When hiding, only the end-session button changes here, and any value other than
            // VISIBLE maps to GONE.
            fragment.binding.endSessionButton.visibility = visibility.takeIf { it == View.VISIBLE } ?: View.GONE
        }
        // Clickability is restored on every start, undoing the lock that a hiding onAnimationEnd
        // sets.
        fragment.binding.playPauseButton.isClickable = true
        fragment.binding.rewindButton.isClickable = true
        fragment.binding.forwardButton.isClickable = true
        fragment.binding.closeButton.isClickable = true
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Stops when the fragment has no view, so no view is touched after it is gone.
        if (fragment.view == null) return
        // Example: not hiding, not started, state 2 and 90_000 ms played gives false, so the
        // description stays visible. With 45_000 ms played it gives true and the description is
        // hidden.
        val isLastPage = !hideUi && !fragment.isMeditationStarted && (fragment.contentViewModel.playbackStateCode.value != 2 || fragment.totalPlayedMillis <= 60 * 1000)
        // While circularImagePager is visible, the header keeps its current visibility.
        val isRestartPage = fragment.binding.circularImagePager.run { visibility == View.VISIBLE }
        if (!isRestartPage) {
            fragment.binding.headerGroup.visibility = visibility
        }
        fragment.binding.titleGroup.visibility = visibility
        fragment.binding.subtitleGroup.visibility = visibility

        // After the meditation has started, hiding swaps tvDescription for its dim-extended copy,
        // and showing swaps them back.
        if (fragment.isMeditationStarted) {
            fragment.binding.tvDescriptionDimExtended.visibility = if (hideUi) View.VISIBLE else View.GONE
            fragment.binding.tvDescription.visibility = if (hideUi) View.GONE else View.VISIBLE
        } else {
            fragment.binding.tvDescription.visibility = if (isLastPage) View.GONE else View.VISIBLE
        }
        fragment.binding.tvDescription.alpha = 1F
        fragment.binding.dimOverlay.let {
            it.visibility = dimVisibility
            // Unlike the start handler, which always sets alpha to 1, the end sets alpha 0 for any
            // dimVisibility other than VISIBLE.
            it.alpha = when {
                dimVisibility == View.VISIBLE -> 1F
                else -> 0F
            }
        }
        fragment.binding.extraGroup.visibility = extraVisibility
        val isVideoReady = fragment.contentViewModel.playbackStateCode.value == 2
        when {
            !fragment.isMeditationStarted && fragment.totalPlayedMillis < 60 * 1000 -> when {
                isVideoReady -> fragment.binding.playerControls.visibility = View.INVISIBLE
                else -> {
                    fragment.binding.playerControls.visibility = visibility
                    fragment.setButtonsVisibility(visibility)
                }
            }
            !fragment.isMeditationStarted && !isVideoReady -> {
                fragment.binding.completionGroup.visibility = View.GONE
                fragment.binding.playerControls.visibility = visibility
                fragment.setButtonsVisibility(visibility)
            }
        }
        if (fragment.isMeditationStarted) {
            fragment.binding.endSessionButton.visibility = visibility.takeIf { it == View.VISIBLE } ?: View.GONE
        }
        if (hideUi) {
            fragment.binding.playPauseButton.isClickable = false
            fragment.binding.rewindButton.isClickable = false
            fragment.binding.forwardButton.isClickable = false
            fragment.binding.closeButton.isClickable = false
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }
}
