/*
 * Animator listener that applies one target visibility to the activity's dim view. When the event
 * is not a dim, the visibility is applied at the start and again at the end; when dimming, it is
 * applied only at the end. Cancel and repeat do nothing. A null dim view is skipped.
 */
package com.lorberia.thrive.screens.content

import android.animation.Animator
import com.lorberia.thrive.events.DimEvent

class DimAnimationListener(
    private val event: DimEvent,
    private val activity: ContentFlowActivity,
    private val visibility: Int,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // When dimming, the view keeps its current visibility until the animation ends.
        if (!event.isDim) {
            activity.dimView?.visibility = visibility
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        activity.dimView?.visibility = visibility
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
