/*
 * Wraps the FrameLayout root of item_feedback_form_rating; it resolves no children, so every inner
 * view must be reached through getRoot.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.item_feedback_form_rating.
 */
public final class ItemFeedbackFormRatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public ItemFeedbackFormRatingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackFormRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackFormRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the explicit addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback_form_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackFormRatingBinding bind(@NonNull View rootView) {
    // Fails fast on null; the cast then demands a FrameLayout root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemFeedbackFormRatingBinding((FrameLayout) rootView);
  }
}
