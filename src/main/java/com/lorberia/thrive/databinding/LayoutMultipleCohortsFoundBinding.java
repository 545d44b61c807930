package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root layout, with no child views bound and no bind or inflate factory.
 */
public final class LayoutMultipleCohortsFoundBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public LayoutMultipleCohortsFoundBinding(@NonNull ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
