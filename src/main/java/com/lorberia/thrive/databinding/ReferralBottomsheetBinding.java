package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Empty binding whose getRoot always returns null despite implementing ViewBinding.
 */
public final class ReferralBottomsheetBinding implements ViewBinding {

    @Override
    @Nullable
    public final View getRoot() {
        return null;
    }
}
