package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout root holding one header TextView.
 */
public final class ItemHeaderTextPathItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView textView;

    public ItemHeaderTextPathItemBinding(ConstraintLayout constraintLayout, TextView textView) {
        this.rootView = constraintLayout;
        this.textView = textView;
    }

    /**
     * Returns the ConstraintLayout root.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
