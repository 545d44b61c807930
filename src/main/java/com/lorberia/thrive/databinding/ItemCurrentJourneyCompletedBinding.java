package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lorberia.thrive.R;

public final class ItemCurrentJourneyCompletedBinding implements ViewBinding {
    public final ImageView imageView;
    public final ConstraintLayout rootView;
    public final ShapeableImageView shapeableImageView;
    public final TextView textView;

    public ItemCurrentJourneyCompletedBinding(ConstraintLayout constraintLayout, ImageView imageView, ShapeableImageView shapeableImageView, TextView textView) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.shapeableImageView = shapeableImageView;
        this.textView = textView;
    }

    /**
     * Binds an already inflated view, whose root must be a ConstraintLayout. i always holds the ID
     * of the view being looked up, so the exception names the first missing child. For example, if
     * the shapeable image is absent, the message reports R.id.shapeableImageView.
     */
    public static ItemCurrentJourneyCompletedBinding bind(View view) {
        int i = R.id.leftGuideline;
        // Both guidelines must exist even though neither is kept in the binding.
        if (((Guideline) ViewBindings.findChildViewById(view, R.id.leftGuideline)) != null) {
            i = R.id.rightGuideline;
            if (((Guideline) ViewBindings.findChildViewById(view, R.id.rightGuideline)) != null) {
                i = R.id.leadImageView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.leadImageView);
                if (imageView != null) {
                    i = R.id.shapeableImageView;
                    ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.shapeableImageView);
                    if (shapeableImageView != null) {
                        // The cast runs before the title check, so a non-ConstraintLayout root
                        // fails with ClassCastException rather than the missing-view error.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.titleText);
                        if (textView != null) {
                            return new ItemCurrentJourneyCompletedBinding(constraintLayout, imageView, shapeableImageView, textView);
                        }
                        // i is set only after the title lookup fails, because on success the
                        // method has already returned.
                        i = R.id.titleText;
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
}
