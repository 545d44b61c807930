/*
 * Reacts to each frame of a ValueAnimator by reading its animated fraction along with
 * CheckView.INITIAL_STATE.
 */
package com.lorberia.thrive.common.ui.view;

import android.animation.ValueAnimator;

class CheckView$2
implements ValueAnimator.AnimatorUpdateListener {
    CheckView$2() {
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        animator.getAnimatedFraction();
        int initialState = CheckView.INITIAL_STATE;
        throw null;
    }
}
