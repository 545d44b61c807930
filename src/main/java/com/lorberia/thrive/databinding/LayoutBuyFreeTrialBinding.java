package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a FrameLayout root holding one TextView.
 */
public final class LayoutBuyFreeTrialBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView textView;

    public LayoutBuyFreeTrialBinding(FrameLayout frameLayout, TextView textView) {
        this.rootView = frameLayout;
        this.textView = textView;
    }

    /**
     * Returns the FrameLayout root.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
