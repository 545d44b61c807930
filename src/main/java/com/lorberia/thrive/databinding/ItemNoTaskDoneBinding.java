package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding that exposes only its LinearLayout root.
 */
public final class ItemNoTaskDoneBinding implements ViewBinding {
    public final LinearLayout rootView;

    public ItemNoTaskDoneBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
