package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ShareFreeAccessCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImage;

    /**
     * Stores the passed root and icon directly; no ID lookup or null check is done.
     */
    public ShareFreeAccessCardBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.iconImage = imageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
