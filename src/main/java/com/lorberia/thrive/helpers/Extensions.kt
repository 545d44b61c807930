/*
 * Maps a Calendar's month to an English month name, and fades views out: alpha goes from 1 to 0,
 * the view is set to GONE when the animation ends, and then the callback runs.
 */
package com.lorberia.thrive.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import java.util.Calendar

/**
 * Extension Function on Calendar to Get Month Name.
 */
fun Calendar.getMonthName(): String {
    val months =
        arrayOf(
            "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December",
        )
    // Calendar.MONTH is zero-based, so 0 picks January and 11 picks December.
    return months[get(Calendar.MONTH)]
}

fun View.fadeAnimationWithDelay(delay: Long = 100, onComplete: () -> Unit = {}) {
    // postDelayed waits delay ms on the view's queue, and the fade then adds its own default 400
    // ms start delay, so with defaults the fade begins after 100 + 400 ms.
    postDelayed({
        fadeAnimation(onComplete = onComplete)
    }, delay)
}

fun View.fadeAnimation(duration: Long = 400, delay: Long = 400, onComplete: () -> Unit = {}) {
    Utils.createFadeAnimator(
        this,
        duration,
        AnimUtils.createDecelerateInterpolator(),
        delay,
        1f, // from Alpha
        0f, // to Alpha
    ).apply {
        addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@fadeAnimation.visibility = View.GONE
                    onComplete.invoke()
                }
            },
        )
    }.start()
}

/** [fadeAnimation] over [duration], after its default delay. */
fun View.animateFade(duration: Long) = fadeAnimation(duration)
