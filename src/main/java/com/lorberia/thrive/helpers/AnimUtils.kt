package com.lorberia.thrive.helpers

import android.view.animation.DecelerateInterpolator

/**
 * Factor 1f gives the standard decelerate curve, the quadratic ease-out 1 - (1 - t)^2.
 */
object AnimUtils {
    @JvmStatic
    fun createDecelerateInterpolator() = DecelerateInterpolator(1f)

    /** The same ease-out, under the name the guided player's completion screen uses. */
    @JvmStatic
    fun easeOutInterpolator() = createDecelerateInterpolator()
}
