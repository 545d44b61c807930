package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding with no fields. getRoot always returns null.
 */
public final class ItemNoArticleBinding implements ViewBinding {
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return null;
    }
}
