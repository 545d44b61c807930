/*
 * Binds layout_discount, a MaterialCardView root with a RoundedIconButton and a TextView kept as
 * fields. bind checks four ids in a fixed nested order, including two views it checks but does not
 * keep, and throws a NullPointerException naming the first one missing. Both inflate overloads
 * inflate detached, optionally attach, and delegate to bind.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

public final class LayoutDiscountBinding implements ViewBinding {
    public final RoundedIconButton iconButton;
    /**
     * Public root field; getRoot returns the same object typed as View.
     */
    public final MaterialCardView rootView;
    public final TextView textView;

    public LayoutDiscountBinding(MaterialCardView materialCardView, RoundedIconButton roundedIconButton, TextView textView) {
        this.rootView = materialCardView;
        this.iconButton = roundedIconButton;
        this.textView = textView;
    }

    public static LayoutDiscountBinding bind(View view) {
        // i is set before each check so the exception names the failing id; e.g. with iconButton
        // present and imageView absent, it reports imageView.
        int i = R.id.iconButton;
        RoundedIconButton roundedIconButton = (RoundedIconButton) ViewBindings.findChildViewById(view, R.id.iconButton);
        if (roundedIconButton != null) {
            i = R.id.imageView;
            // imageView and textSpacing must exist for binding to succeed, though neither is
            // stored.
            if (((ImageView) ViewBindings.findChildViewById(view, R.id.imageView)) != null) {
                i = R.id.textSpacing;
                if (((TextView) ViewBindings.findChildViewById(view, R.id.textSpacing)) != null) {
                    i = R.id.textView;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
                    if (textView != null) {
                        return new LayoutDiscountBinding((MaterialCardView) view, roundedIconButton, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutDiscountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDiscountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; attaching afterwards needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.layout_discount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
