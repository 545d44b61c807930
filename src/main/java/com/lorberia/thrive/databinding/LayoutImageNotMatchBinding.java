/*
 * Gives typed access to layout_image_not_match without any child lookups; inflate and bind both
 * end in a null check and a cast of the root.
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

/**
 * Binds R.layout.layout_image_not_match: its ConstraintLayout root, {@code rootLayout}.
 */
public final class LayoutImageNotMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  public LayoutImageNotMatchBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // The same reference as rootView, so the two fields can never diverge.
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageNotMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageNotMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; attaching afterwards calls addView on parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.layout_image_not_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageNotMatchBinding bind(@NonNull View rootView) {
    // Null is rejected with the argument name; a root that is not a ConstraintLayout fails at the
    // cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutImageNotMatchBinding((ConstraintLayout) rootView);
  }
}
