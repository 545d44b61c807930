/*
 * Lets a NestedScrollView scroll only while scrollingEnabled is true, and that flag starts as
 * false.
 */
package com.lorberia.thrive.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class LockableScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    var scrollingEnabled: Boolean = false

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // Returning false for ACTION_DOWN while scrolling is disabled stops the rest of that
            // gesture from reaching this view.
            MotionEvent.ACTION_DOWN -> return scrollingEnabled && super.onTouchEvent(ev)
        }
        return super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return scrollingEnabled && super.onInterceptTouchEvent(ev)
    }
}
