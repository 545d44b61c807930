package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout root holding one benefit TextView.
 */
public final class ItemHabitCoachBenefitBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView textView;

    public ItemHabitCoachBenefitBinding(ConstraintLayout constraintLayout, TextView textView) {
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
