/*
 * Reports a finger lift in the left quarter or the right half of the screen width to the matching
 * callback, and never consumes the event.
 */
package com.lorberia.thrive.common.ui

import android.view.MotionEvent
import android.view.View

class NavigationGestureDetector(
    val view: View,
    val onLeftEdge: () -> Unit,
    val onRightEdge: () -> Unit
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            val displayMetrics = view.context.resources.displayMetrics
            val width = displayMetrics.widthPixels
            when {
                // With a width of 1080, x below 270 is left and x above 540 is right, while values
                // in between do nothing; x is relative to the view.
                event.x < width * 0.25f -> onLeftEdge()
                event.x > width * 0.5f -> onRightEdge()
            }
        }

        return false
    }
}
