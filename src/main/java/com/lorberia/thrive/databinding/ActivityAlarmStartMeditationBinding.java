/*
 * Inflates or wraps the activity_alarm_start_meditation layout, whose root is a FrameLayout, and
 * exposes that root both through getRoot and as fragmentContainer; both inflate overloads lead to
 * bind, which rejects null and casts.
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
 * Binds the views of R.layout.activity_alarm_start_meditation.
 */
public final class ActivityAlarmStartMeditationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  public ActivityAlarmStartMeditationBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // fragmentContainer is not looked up by id: it is the same FrameLayout object as the root, so
    // anything added to it becomes a direct child of the root.
    this.fragmentContainer = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmStartMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmStartMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false, so parent only supplies layout parameters
    // and attaching happens below; a true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_alarm_start_meditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmStartMeditationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityAlarmStartMeditationBinding((FrameLayout) rootView);
  }
}
