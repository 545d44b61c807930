/*
 * Horizontal linear layout manager that replaces the smooth scroll speed with a fixed time per
 * pixel scaled by screen density.
 */
package com.lorberia.thrive.screens.home.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class DateLinearLayoutManager extends LinearLayoutManager {

    public DateLinearLayoutManager(){
        // No context is passed, giving a horizontal, non-reversed layout.
        super(null, HORIZONTAL, false);
    }

    public DateLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            // This returns the milliseconds it takes to
            // scroll one pixel.
            @Override
            public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 160 dpi this is 45 / 160 = 0.28 ms per pixel, so a 1000-pixel scroll takes
                // about 281 ms; denser screens spend less time per pixel.
                return 45f / displayMetrics.densityDpi;
            }
        };

        // A new scroller is built for each call and aims at the given adapter position.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
