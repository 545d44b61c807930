package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutSunshineStarsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Takes three ImageViews but keeps none of them; only the root and progress bar are stored.
     */
    public LayoutSunshineStarsBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull ProgressBar progressBar, @NonNull ImageView imageView,
            @NonNull ImageView imageView2, @NonNull ImageView imageView3) {
        this.rootView = constraintLayout;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
