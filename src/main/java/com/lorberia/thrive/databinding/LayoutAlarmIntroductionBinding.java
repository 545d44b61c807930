package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that exposes only its ConstraintLayout root and no child views.
 */
public final class LayoutAlarmIntroductionBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public LayoutAlarmIntroductionBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
