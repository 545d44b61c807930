package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot always returns null, and no child views are held.
 */
public final class SuggestPathInputBinding implements ViewBinding {

    @Override
    @Nullable
    public final View getRoot() {
        return null;
    }
}
