/*
 * Gives typed access to the root of activity_free_trial_intro, a FrameLayout with no child views
 * bound by id; inflate calls bind after the optional attach.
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
 * Binds the views of R.layout.activity_free_trial_intro.
 */
public final class ActivityFreeTrialIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public ActivityFreeTrialIntroBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeTrialIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeTrialIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build the root's layout parameters
    // from parent without adding the root to it yet.
    View root = inflater.inflate(R.layout.activity_free_trial_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeTrialIntroBinding bind(@NonNull View rootView) {
    // Rejects a null view before the cast, with "rootView" as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityFreeTrialIntroBinding((FrameLayout) rootView);
  }
}
