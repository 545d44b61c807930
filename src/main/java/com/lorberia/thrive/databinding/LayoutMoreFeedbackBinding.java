/*
 * Wraps the feedback layout so callers get its LinearLayout root, text input and submit button as
 * typed fields. inflate inflates the layout without attaching it, optionally adds the root to the
 * parent, and then hands the root to bind. bind checks that all three required children exist and
 * builds the binding from them.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

public final class LayoutMoreFeedbackBinding implements ViewBinding {

    /**
     * This root field is public, unlike the private roots of the simpler bindings, so callers can
     * read it directly as well as through getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText feedbackInput;

    @NonNull
    public final RoundedIconButton submitButton;

    /**
     * The constructor trusts its arguments; only bind checks that they were found under the same
     * root.
     */
    public LayoutMoreFeedbackBinding(@NonNull LinearLayout linearLayout,
            @NonNull EditText editText, @NonNull RoundedIconButton roundedIconButton) {
        this.rootView = linearLayout;
        this.feedbackInput = editText;
        this.submitButton = roundedIconButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMoreFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMoreFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value the layout's own LinearLayout, which bind casts; parent
        // here only supplies layout params.
        View root = inflater.inflate(R.layout.layout_more_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMoreFeedbackBinding bind(@NonNull View view) {
        // Lookups go feedback_input, submit_button, then text; the text view is required even
        // though it is not passed on, and id always holds the last id tried, so a missing child is
        // named in the message.
        int id = R.id.feedback_input;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
        if (editText != null) {
            id = R.id.submit_button;
            RoundedIconButton roundedIconButton = (RoundedIconButton) ViewBindings.findChildViewById(view, id);
            if (roundedIconButton != null) {
                id = R.id.text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // A root that is not a LinearLayout makes this cast throw ClassCastException.
                    return new LayoutMoreFeedbackBinding((LinearLayout) view, editText, roundedIconButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
