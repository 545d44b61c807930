package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Placeholder binding with no views; getRoot always returns null.
 */
public final class ShopItemsShimmerPlaceholderBinding implements ViewBinding {

    @Override
    @Nullable
    public final View getRoot() {
        return null;
    }
}
