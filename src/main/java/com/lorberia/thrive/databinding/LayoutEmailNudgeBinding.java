package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout root holding one ImageView.
 */
public final class LayoutEmailNudgeBinding implements ViewBinding {
    public final ImageView imageView;
    public final ConstraintLayout rootView;

    public LayoutEmailNudgeBinding(ConstraintLayout constraintLayout, ImageView imageView) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
    }

    /**
     * Returns the ConstraintLayout root.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
