package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PathCompletionCongratsTileBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView messageText;

    /**
     * Note the argument order: the text view comes first and the root layout second.
     */
    public PathCompletionCongratsTileBinding(@NonNull TextView textView,
            @NonNull ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
        this.messageText = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
