/*
 * Binds a layout whose only bound view is its ConstraintLayout root, so the binding just holds
 * that root. inflate inflates without attaching, adds the root to the parent when asked, and then
 * passes it to bind, which rejects null and casts.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.lorberia.thrive.R;

public final class LayoutMultipleCohortsFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public LayoutMultipleCohortsFoundBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultipleCohortsFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMultipleCohortsFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the layout root itself, which bind
    // needs; the parent only shapes its layout params.
    View root = inflater.inflate(R.layout.layout_multiple_cohorts_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMultipleCohortsFoundBinding bind(@NonNull View rootView) {
    // A null view stops here with the message rootView, instead of producing a binding whose root
    // is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutMultipleCohortsFoundBinding((ConstraintLayout) rootView);
  }
}
