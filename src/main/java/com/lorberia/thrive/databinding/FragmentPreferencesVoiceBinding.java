package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding pairing a ConstraintLayout root with a single ComposeView that hosts the screen's
 * Compose content.
 */
public final class FragmentPreferencesVoiceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ComposeView composeView;

    public FragmentPreferencesVoiceBinding(ConstraintLayout constraintLayout, ComposeView composeView) {
        this.rootView = constraintLayout;
        this.composeView = composeView;
    }

    /**
     * Always returns the constructor's ConstraintLayout.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
