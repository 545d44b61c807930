/*
 * Wraps the queue-preference layout, which exposes no child views, only its FrameLayout root. bind
 * does no ID lookups; it null-checks the root and casts it.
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
 * Binds the views of R.layout.layout_select_queue_preference.
 */
public final class LayoutSelectQueuePreferenceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds only the root; there are no child fields to fill.
   */
  public LayoutSelectQueuePreferenceBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectQueuePreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectQueuePreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False for attach so bind gets the layout root, not the parent; the parent only informs
    // layout params.
    View root = inflater.inflate(R.layout.layout_select_queue_preference, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectQueuePreferenceBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only null guard.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // ClassCastException if the root is not a FrameLayout.
    return new LayoutSelectQueuePreferenceBinding((FrameLayout) rootView);
  }
}
