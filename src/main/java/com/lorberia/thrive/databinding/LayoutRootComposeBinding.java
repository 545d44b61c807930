/*
 * Binds a ConstraintLayout root that hosts a ComposeView, so view-based screens can set Compose
 * content. There is no bind(View): the two-argument inflate does both the inflation and the
 * compose_view lookup. The three-argument overload calls it first and only then attaches the root,
 * and the one-argument overload reaches the three-argument one with no parent and no attaching.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorberia.thrive.R;

public final class LayoutRootComposeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Never null in a built binding; the two-argument inflate throws instead of constructing one
     * without it.
     */
    @NonNull
    public final ComposeView composeView;

    public LayoutRootComposeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutRootComposeBinding inflate(@NonNull LayoutInflater inflater) {
        // The (inflater, null, false) call resolves to the three-argument overload, not the
        // two-argument one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRootComposeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Lookup happens before attaching, so a layout missing compose_view throws before anything
        // is added to parent.
        LayoutRootComposeBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    @NonNull
    public static LayoutRootComposeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // attachToRoot false makes the returned view the ConstraintLayout root, which the cast
        // below depends on.
        View root = inflater.inflate(R.layout.layout_root_compose, parent, false);
        int id = R.id.compose_view;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(root, id);
        if (composeView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        return new LayoutRootComposeBinding((ConstraintLayout) root, composeView);
    }
}
