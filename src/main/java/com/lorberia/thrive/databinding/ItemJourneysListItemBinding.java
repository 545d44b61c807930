/*
 * Binds item_journeys_list_item, a FrameLayout root with three image views, a ShapeableImageView,
 * a title ConstraintLayout and a title TextView. The two-argument inflate does all the work: it
 * inflates detached, checks each required id in a fixed nested order, and builds the binding,
 * throwing a NullPointerException that names the first missing id. The three-argument overload
 * calls it and then optionally attaches the root; the one-argument overload passes a null parent
 * without attaching.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lorberia.thrive.R;

public final class ItemJourneysListItemBinding implements ViewBinding {
    /**
     * Found by R.id.titleLayout, not by an id matching the field name.
     */
    public final ConstraintLayout contentLayout;
    public final ImageView leadImageView;
    public final ImageView secondImageView;
    public final ShapeableImageView shapeableImageView;
    /**
     * Public, so callers can read the root directly as a FrameLayout as well as through getRoot,
     * which is typed as View.
     */
    public final FrameLayout rootView;
    public final TextView titleText;
    public final ImageView thirdImageView;

    /**
     * Parameters come in a different order from the field declarations; the three ImageView
     * arguments share a type, so a swap would compile, and callers must follow this signature
     * exactly.
     */
    public ItemJourneysListItemBinding(FrameLayout frameLayout, ImageView imageView, ImageView imageView2, ShapeableImageView shapeableImageView, ImageView imageView3, ConstraintLayout constraintLayout, TextView textView) {
        this.rootView = frameLayout;
        this.leadImageView = imageView;
        this.secondImageView = imageView2;
        this.shapeableImageView = shapeableImageView;
        this.thirdImageView = imageView3;
        this.contentLayout = constraintLayout;
        this.titleText = textView;
    }

    // Inflates without attaching to the parent.
    public static ItemJourneysListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_journeys_list_item, viewGroup, false);
        // i tracks the id being checked so the exception below names the first one missing; e.g.
        // if leadImageView is absent, i holds R.id.leadImageView when control falls through.
        int i = R.id.gradientView;
        // gradientView must exist but is kept in no field; its absence still stops the binding.
        if (ViewBindings.findChildViewById(view, R.id.gradientView) != null) {
            i = R.id.leadImageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.leadImageView);
            if (imageView != null) {
                i = R.id.secondImageView;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.secondImageView);
                if (imageView2 != null) {
                    i = R.id.shapeableImageView;
                    ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.shapeableImageView);
                    if (shapeableImageView != null) {
                        i = R.id.thirdImageView;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.thirdImageView);
                        if (imageView3 != null) {
                            i = R.id.titleLayout;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.titleLayout);
                            if (constraintLayout != null) {
                                i = R.id.titleText;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.titleText);
                                if (textView != null) {
                                    return new ItemJourneysListItemBinding((FrameLayout) view, imageView, imageView2, shapeableImageView, imageView3, constraintLayout, textView);
                                }
                            }
                        }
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
    public static ItemJourneysListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The boolean argument selects the three-argument overload, which then calls the
        // two-argument one with a null parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemJourneysListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaches only after the binding is fully built, so a missing child throws before
        // anything is added to parent; parent must be non-null when attachToParent is true.
        ItemJourneysListItemBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
