/*
 * Exposes the header, the subheader and the positive and negative RoundedTextIconButton views of
 * dialog_confirmation as final fields. Callers either inflate through one of the inflate overloads
 * or hand an existing view to bind. Every route constructs the object only after all four children
 * have been found under a LinearLayout root. A failed lookup stops the sequence at once, so later
 * views are not searched.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedTextIconButton;

/**
 * Binds the views of R.layout.dialog_confirmation.
 */
public final class DialogConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final TextView subHeaderTextView;

  @NonNull
  public final RoundedTextIconButton positiveButton;

  @NonNull
  public final RoundedTextIconButton negativeButton;

  public DialogConfirmationBinding(@NonNull LinearLayout rootView, @NonNull TextView headerTextView, @NonNull TextView subHeaderTextView, @NonNull RoundedTextIconButton positiveButton, @NonNull RoundedTextIconButton negativeButton) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.subHeaderTextView = subHeaderTextView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given at construction, which is the root produced by inflate or the
    // view handed to bind.
    return rootView;
  }

  @NonNull
  public static DialogConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root even when it is not
    // attached; with false for attachToParent, the caller must add the view later.
    View root = inflater.inflate(R.layout.dialog_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is headerTextView, subHeaderTextView, positiveButton, negativeButton; the view
    // reported is the first null in that order.
    missingId: {
      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.subHeaderTextView;
      TextView subHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderTextView == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      RoundedTextIconButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      RoundedTextIconButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type fails here with
      // ClassCastException rather than the missing-view error.
      return new DialogConfirmationBinding((LinearLayout) rootView, headerTextView, subHeaderTextView, positiveButton, negativeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
