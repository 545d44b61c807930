/*
 * Shows the play/pause button around a fade-in animation, based on the fragment's state when the
 * animation starts and when it ends. Each callback ignores uninitialized-property, null-pointer
 * and illegal-state exceptions, so a missing binding or state does nothing, and rethrows anything
 * else.
 */
package com.lorberia.thrive.common.ui.content.fragment

import android.animation.Animator
import android.view.View

internal class ContentAudioAnimatorListener(private val fragment: ContentAudioFragment) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        try {
            // The button is shown and made clickable again only while fewer than 60000 ms have
            // played.
            if (fragment.isAudioFinished && !fragment.isMeditationStarted && fragment.totalPlayedMillis < 60000) {
                fragment.binding.playPauseButton.visibility = View.VISIBLE
                fragment.binding.playPauseButton.isClickable = true
            }
        } catch (e: Throwable) {
            if (e !is UninitializedPropertyAccessException && e !is NullPointerException && e !is IllegalStateException) {
                throw e
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        try {
            // At the end, player state 2 with under 60000 ms played swaps the next button out for
            // play/pause.
            if (fragment.viewModel.playerState.value == 2 && fragment.totalPlayedMillis < 60000) {
                fragment.binding.playPauseButton.visibility = View.VISIBLE
                fragment.binding.nextButton.visibility = View.GONE
            }
        } catch (e: Throwable) {
            if (e !is UninitializedPropertyAccessException && e !is NullPointerException && e !is IllegalStateException) {
                throw e
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
