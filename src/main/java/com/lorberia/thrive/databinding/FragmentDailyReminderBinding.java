/*
 * Binds R.layout.fragment_daily_reminder: a FrameLayout root holding two ComposeView children,
 * composeView and rootComposeView. Inflation feeds bind, which looks both up in that order and
 * throws a NullPointerException naming the first one absent; otherwise it stores root and both
 * views.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

public final class FragmentDailyReminderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ComposeView rootComposeView;

  public FragmentDailyReminderBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView, @NonNull ComposeView rootComposeView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.rootComposeView = rootComposeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView is a separate step that needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_daily_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyReminderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // composeView is checked first, so with both children missing the message names composeView.
      id = R.id.composeView;
      // Assignment casts the result to ComposeView, so another view type under this id throws
      // ClassCastException.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.rootComposeView;
      ComposeView rootComposeView = ViewBindings.findChildViewById(rootView, id);
      if (rootComposeView == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a missing child is reported before a
      // non-FrameLayout root.
      return new FragmentDailyReminderBinding((FrameLayout) rootView, composeView, rootComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
