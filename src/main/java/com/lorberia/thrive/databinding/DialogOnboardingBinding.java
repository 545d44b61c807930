/*
 * Inflates R.layout.dialog_onboarding and wraps it in a binding with public fields for the root,
 * textView and typeWriterView, where the contentLayout field is given the root itself. The full
 * inflate overload both inflates and checks the required children in a fixed order, throwing on
 * the first absent one. The CardView found under R.id.contentLayout and the faceImageView lookup
 * only guard presence and are not stored.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.TypeWriterTextView;

public final class DialogOnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TypeWriterTextView typeWriterView;

  public DialogOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView textView,
      @NonNull TypeWriterTextView typeWriterView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.textView = textView;
    this.typeWriterView = typeWriterView;
  }

  /**
   * Returns the root typed as View; callers needing ConstraintLayout methods use the public
   * rootView field instead.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required child that cannot be found is reported by its resource name.
    int id;
    // A break leaves id on the first missing child; for example with contentLayout present and
    // faceImageView absent, id stays R.id.faceImageView and the textView lookup never runs.
    missingId: {
      id = R.id.contentLayout;
      CardView contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.faceImageView;
      ImageView faceImageView = ViewBindings.findChildViewById(root, id);
      if (faceImageView == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a non-ConstraintLayout root throws
      // ClassCastException before textView or typeWriterView is checked.
      ConstraintLayout rootView_ = (ConstraintLayout) root;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.typeWriterView;
      TypeWriterTextView typeWriterView = ViewBindings.findChildViewById(root, id);
      if (typeWriterView == null) {
        break missingId;
      }

      return new DialogOnboardingBinding(rootView_, rootView_, textView, typeWriterView);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
