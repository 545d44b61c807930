/*
 * Reacts to each frame of a ValueAnimator by reading the current animated value as a Float.
 */
package com.lorberia.thrive.common.ui.view;

import android.animation.ValueAnimator;

class CheckView$1
implements ValueAnimator.AnimatorUpdateListener {
    CheckView$1() {
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        ((Float)animator.getAnimatedValue()).floatValue();
        throw null;
    }
}
