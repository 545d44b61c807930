package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * No views are held here, and getRoot always returns null.
 */
public final class MeditationShimmerBinding implements ViewBinding {

    @Override
    @Nullable
    public final View getRoot() {
        return null;
    }
}
