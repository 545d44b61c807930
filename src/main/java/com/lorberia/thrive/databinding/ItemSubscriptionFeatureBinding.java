package com.lorberia.thrive.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Only the first card is stored as the root. The second card, the image and the text are accepted
 * but not kept.
 */
public final class ItemSubscriptionFeatureBinding implements ViewBinding {
    public final MaterialCardView rootView;

    public ItemSubscriptionFeatureBinding(MaterialCardView materialCardView, MaterialCardView materialCardView2, ImageView imageView, TextView textView) {
        this.rootView = materialCardView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }
}
