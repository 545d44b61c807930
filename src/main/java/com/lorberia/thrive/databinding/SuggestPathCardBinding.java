package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class SuggestPathCardBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ComposeView composeView;

    /**
     * Holds a FrameLayout root and a ComposeView, both supplied by the caller without any lookup.
     */
    public SuggestPathCardBinding(@NonNull FrameLayout frameLayout,
            @NonNull ComposeView composeView) {
        this.rootView = frameLayout;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
