/*
 * Binds the dialog_sunshine_boost layout: a FrameLayout root with six children found by id, namely
 * two RatingBars, two TextViews, a Button and a plain View. bind walks the ids in declaration
 * order and stops at the first one with no matching descendant, throwing with its resource name.
 * It builds the binding only when all six resolve. The inflate overloads feed a freshly inflated
 * tree into the same bind path, and the binding keeps no state beyond the final view references.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.dialog_sunshine_boost.
 */
public final class DialogSunshineBoostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatingBar c;

  @NonNull
  public final TextView d;

  @NonNull
  public final View b;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvMessage;

  public DialogSunshineBoostBinding(@NonNull FrameLayout rootView, @NonNull RatingBar c, @NonNull TextView d, @NonNull View b, @NonNull Button btnClose, @NonNull RatingBar ratingBar, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
    this.b = b;
    this.btnClose = btnClose;
    this.ratingBar = ratingBar;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSunshineBoostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSunshineBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, so bind
    // receives and casts the FrameLayout; here the parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_sunshine_boost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSunshineBoostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.c;
      RatingBar c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.b;
      // This lookup targets View, so any widget with this id is accepted. The other assignments
      // throw ClassCastException when the view they find is not of the declared type.
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. The constructor stores references
      // without checking them, and @NonNull is not enforced at runtime, so the null checks above
      // are what back those annotations.
      return new DialogSunshineBoostBinding((FrameLayout) rootView, c, d, b, btnClose, ratingBar, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
