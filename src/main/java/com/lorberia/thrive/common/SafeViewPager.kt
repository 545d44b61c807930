/*
 * ViewPager that refuses touch handling only when the current item is zero or less and it has no
 * children. In every other case it defers to ViewPager.
 */
package com.lorberia.thrive.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * SafeViewPager ignores touch events while the pager has no current item and no children.
 */
open class SafeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Both conditions must hold. For an empty pager at item 0 this returns false; with one
        // child, the event goes to super.
        return if ((currentItem <= 0) && (childCount <= 0)) false else super.onInterceptTouchEvent(event);
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if ((currentItem <= 0) && (childCount <= 0)) false
            else {
                // A finger lift calls performClick, so click listeners and accessibility see the
                // tap before the pager handles it.
                if (event.action == MotionEvent.ACTION_UP) performClick();
            super.onTouchEvent(event);
            }
    }
}
