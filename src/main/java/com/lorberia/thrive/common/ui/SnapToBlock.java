/*
 * A snap helper for a RecyclerView whose layout manager must be a LinearLayoutManager or a
 * subclass such as GridLayoutManager, because the overrides cast to it. Two fields carry state
 * from one call to the next. blockSize is measured once from a child view and then reused.
 * lastSnapPosition is compared by e with the current firstVisible position to pick a branch, and e
 * then overwrites it. Both e and f call updateBlockSize before going further, so the size is
 * measured on whichever of them runs first.
 */
package com.lorberia.thrive.common.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class SnapToBlock extends SnapHelper {

    /**
     * block view size or 0 if not measured yet
     */
    public int blockSize;

    /**
     * First visible position seen at the previous snap view lookup
     */
    public int lastSnapPosition;

    @Override
    public final int f(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Any other layout manager type throws ClassCastException here.
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        updateBlockSize(layoutManager);
        throw null;
    }

    /**
     * Measures the block size from the first child if it is not known yet
     */
    public final void updateBlockSize(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Only 0 triggers a measurement, so once a size is set it is kept for the life of this
        // helper.
        if (blockSize != 0) {
            return;
        }

        // If L(0) gives null, blockSize stays 0 and the next call tries again.
        View firstView = layoutManager.L(0);
        if (firstView == null) {
            return;
        }

        // The t() branch sizes by width and the u() branch by height; if neither is true,
        // blockSize stays 0.
        if (layoutManager.t()) {
            blockSize = firstView.getWidth();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            }
            throw null;
        } else if (layoutManager.u()) {
            blockSize = firstView.getHeight();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            }
            throw null;
        }
    }

    // Grid-block snapping changes
    @Nullable
    @Override
    public final View e(@NonNull RecyclerView.LayoutManager layoutManager) {
        // The cast throws ClassCastException for layout managers that are not linear, just as in
        // f.
        final LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        int firstVisible = lm.e1();
        // Returning here skips the update at the end, so lastSnapPosition keeps its old value when
        // there is no position.
        if (firstVisible == RecyclerView.NO_POSITION) {
            return null;
        }

        updateBlockSize(lm);

        int targetPosition = -1;
        // lastSnapPosition starts at 0, so the first lookup with any valid position takes this
        // branch; a later lookup takes the else branch only when firstVisible is below the
        // position seen last time.
        if (firstVisible >= lastSnapPosition) {

            View view = lm.h1(0, lm.M(), true, false);
            int firstCompletelyVisiblePos;
            // A null view is marked -1, the same marker used for "no target" at the end.
            if (view == null) {
                firstCompletelyVisiblePos = -1;
            } else {
                firstCompletelyVisiblePos =
                        RecyclerView.LayoutManager.U(view);
            }

            if (firstCompletelyVisiblePos == -1 || firstCompletelyVisiblePos % 0 != 0) {
                targetPosition = firstVisible + 0;
                targetPosition -= targetPosition % 0;
            } else {
                targetPosition = firstCompletelyVisiblePos;
            }
        } else {
            targetPosition = firstVisible - firstVisible % 0;
            lm.G(targetPosition).getClass();
        }

        // Remember the first visible position for the next lookup
        lastSnapPosition = firstVisible;
        // A target of -1 yields null, which tells the caller there is no view to snap to.
        return targetPosition == -1 ? null : layoutManager.G(targetPosition);
    }

    @Override
    public final int[] c(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // The array of two ints stays all zeros when neither t() nor u() is true.
        int[] out = new int[2];
        if (layoutManager.t()) {
            throw null;
        }

        if (layoutManager.u()) {
            throw null;
        }

        return out;
    }

    @Override
    @Nullable
    public final RecyclerView.SmoothScroller d(@NonNull RecyclerView.LayoutManager layoutManager) {
        // LinearLayoutManager implements ScrollVectorProvider, so layout managers of that family
        // reach this branch; any other kind gets null.
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            throw null;
        }

        return null;
    }

    public interface SnapBlockCallback {
    }

    public class LayoutDirectionHelper {
    }
}
