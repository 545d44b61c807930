/*
 * Cubic ease-out curve (t−1)³+1: an input of 0 gives 0, 0.5 gives 0.875 and 1 gives 1.
 */
package com.lorberia.thrive.common.ui;

import android.view.animation.Interpolator;

class SnapToBlock$1 implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        return (((input - 1f) * (input - 1f)) * (input - 1f)) + 1f;
    }
}
