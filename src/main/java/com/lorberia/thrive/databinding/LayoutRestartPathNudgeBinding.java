package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root layout and one icon view, both passed in by the caller; no lookup is done here.
 */
public final class LayoutRestartPathNudgeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    public LayoutRestartPathNudgeBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.icon = imageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
