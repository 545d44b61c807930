package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps just the root ConstraintLayout; no child views are exposed.
 */
public final class LayoutRepeatFreeTrialCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public LayoutRepeatFreeTrialCardBinding(@NonNull ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
