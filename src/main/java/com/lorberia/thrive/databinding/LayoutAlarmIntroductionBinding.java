/*
 * Wraps layout_alarm_introduction, whose root is a ConstraintLayout; no child views are kept, so
 * bind only checks and casts the root.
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

public final class LayoutAlarmIntroductionBinding implements ViewBinding {
  /**
   * Set once and returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  public LayoutAlarmIntroductionBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlarmIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlarmIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; attaching afterwards calls addView on parent, which must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_alarm_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlarmIntroductionBinding bind(@NonNull View rootView) {
    // Null is rejected with a message naming rootView; a root that is not a ConstraintLayout fails
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutAlarmIntroductionBinding((ConstraintLayout) rootView);
  }
}
