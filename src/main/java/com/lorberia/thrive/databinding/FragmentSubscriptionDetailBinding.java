package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is a FrameLayout wrapping one ComposeView.
 */
public final class FragmentSubscriptionDetailBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ComposeView composeView;

    public FragmentSubscriptionDetailBinding(FrameLayout frameLayout, ComposeView composeView) {
        this.rootView = frameLayout;
        this.composeView = composeView;
    }

    /**
     * Returns the FrameLayout given at construction.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
