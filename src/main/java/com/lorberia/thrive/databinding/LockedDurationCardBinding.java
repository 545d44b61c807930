package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Binds nothing; getRoot always returns null, so callers must not rely on a root view.
 */
public final class LockedDurationCardBinding implements ViewBinding {

    @Override
    @Nullable
    public final View getRoot() {
        return null;
    }
}
