/*
 * When the progress bar's animation ends, resets the bar's vertical offset to zero and hides it,
 * so it sits at its resting position when shown again.
 */
package com.lorberia.thrive.screens.content

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ProgressBarHideListener(
    private val activity: ContentFlowActivity,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.progressBar.translationY = 0.0f
        activity.progressBar.visibility = View.GONE
    }
}
