package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Only the root is stored. The button, image and text arguments are accepted but not kept, so
 * callers cannot reach them through this binding.
 */
public final class FragmentShovelIntroBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public FragmentShovelIntroBinding(ConstraintLayout constraintLayout, RoundedIconButton roundedIconButton, ImageView imageView, TextView textView) {
        this.rootView = constraintLayout;
    }

    /**
     * Returns the stored ConstraintLayout root.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
