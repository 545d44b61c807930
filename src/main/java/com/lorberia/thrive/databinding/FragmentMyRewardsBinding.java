package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout whose root is a ConstraintLayout holding one ComposeView. The Compose
 * content is set on composeView.
 */
public final class FragmentMyRewardsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ComposeView composeView;

    public FragmentMyRewardsBinding(ConstraintLayout constraintLayout, ComposeView composeView) {
        this.rootView = constraintLayout;
        this.composeView = composeView;
    }

    /**
     * Returns the ConstraintLayout passed to the constructor.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
