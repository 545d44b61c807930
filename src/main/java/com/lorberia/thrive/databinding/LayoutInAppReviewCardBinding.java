/*
 * Wraps the in-app review card layout so callers get its card root, label text and button as typed
 * fields. Both inflate overloads end in bind, which looks up the children in a fixed order and
 * throws with the name of the first one it cannot find. Callers then use the stored views
 * directly, with no further lookups.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.lorberia.thrive.R;

public final class LayoutInAppReviewCardBinding implements ViewBinding {

    /**
     * The card is also the root that getRoot returns, so there is no separate root field.
     */
    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TextView label;

    @NonNull
    public final MaterialButton button;

    /**
     * The constructor does no lookup or checking, so any caller other than bind must pass views
     * taken from one and the same inflated card.
     */
    public LayoutInAppReviewCardBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView textView, @NonNull MaterialButton materialButton) {
        this.card = rootView;
        this.label = textView;
        this.button = materialButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return card;
    }

    @NonNull
    public static LayoutInAppReviewCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutInAppReviewCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the card itself rather than the parent;
        // attaching is done afterwards by addView, so bind still receives the card.
        View root = inflater.inflate(R.layout.layout_in_app_review_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutInAppReviewCardBinding bind(@NonNull View view) {
        // id is reassigned before each lookup (label, button, header, title), so when one returns
        // null the exception names that child; header and title must also be present for a binding
        // to be made.
        int id = R.id.label;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.button;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (materialButton != null) {
                id = R.id.header;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = R.id.title;
                    if (((TextView) ViewBindings.findChildViewById(view, id)) != null) {
                        // The root must be a MaterialCardView, otherwise this cast throws
                        // ClassCastException.
                        return new LayoutInAppReviewCardBinding((MaterialCardView) view, textView, materialButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
