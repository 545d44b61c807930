/*
 * A smooth scroller built from a Context, whose k method returns 100 divided by the display's
 * densityDpi.
 */
package com.lorberia.thrive.common.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

class SnapToBlock$2 extends LinearSmoothScroller {

    @Override
    public final void f(View targetView, RecyclerView.SmoothScroller.Action action) {
        throw null;
    }

    @Override
    public final float k(DisplayMetrics displayMetrics) {
        // At 160 dpi this gives 0.625 and at 320 dpi 0.3125, so the value halves each time the
        // density doubles.
        return 100f / ((float) displayMetrics.densityDpi);
    }

    /**
     * Passes the context to the superclass, which reads the display metrics from it.
     */
    protected SnapToBlock$2(Context context) {
        super(context);
    }
}
