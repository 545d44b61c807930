/*
 * Adds 10 dp of horizontal spacing on both sides of every RecyclerView item, converting 10 to
 * pixels with the system display density.
 */
package com.lorberia.thrive.screens.reward;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public class DialogHorizontalSpaceItemDecor extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Example: at density 2.75 the product is 27.5, which the int cast truncates to 27
            // pixels.
            outRect.right = (int) (Resources.getSystem().getDisplayMetrics().density * 10);
            outRect.left = (int) (10 * Resources.getSystem().getDisplayMetrics().density);
    }
}
