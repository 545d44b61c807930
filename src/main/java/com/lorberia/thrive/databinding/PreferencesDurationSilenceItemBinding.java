package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PreferencesDurationSilenceItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView durationText;

    /**
     * The root layout and duration text are supplied by the caller, with no lookup or null check.
     */
    public PreferencesDurationSilenceItemBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.durationText = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
