/*
 * Holds only the ConstraintLayout root of the repeat free trial card layout; no child views are
 * looked up. Both inflate forms end in bind, which checks for null and then casts the root.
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

public final class LayoutRepeatFreeTrialCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public LayoutRepeatFreeTrialCardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRepeatFreeTrialCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRepeatFreeTrialCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the returned view is the layout root and not the parent;
    // addView then attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_repeat_free_trial_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRepeatFreeTrialCardBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this explicit check is what keeps a null root out of
    // the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutRepeatFreeTrialCardBinding((ConstraintLayout) rootView);
  }
}
