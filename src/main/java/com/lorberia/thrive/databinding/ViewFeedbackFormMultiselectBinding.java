/*
 * Wraps the multiselect feedback form view layout through its FrameLayout root alone; no child
 * views are looked up. inflate creates the root detached, adds it to the parent if asked, and
 * relies on bind to null-check and cast it.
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
 * Binds the views of R.layout.view_feedback_form_multiselect.
 */
public final class ViewFeedbackFormMultiselectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public ViewFeedbackFormMultiselectBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedbackFormMultiselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedbackFormMultiselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the form root itself, so bind receives the inflated view rather than
    // the parent.
    View root = inflater.inflate(R.layout.view_feedback_form_multiselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedbackFormMultiselectBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly, since the FrameLayout cast below would accept it and leave the
    // binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewFeedbackFormMultiselectBinding((FrameLayout) rootView);
  }
}
