/*
 * Binds the skip-reminder bottom sheet's button and text view to typed fields. Inflation hands the
 * FrameLayout root to bind. bind looks up skipButton, then keepTextView, and constructs the
 * binding only if both are found. Otherwise it throws a NullPointerException naming the missing
 * ID.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.skip_reminder_bottom_sheet.
 */
public final class SkipReminderBottomSheetBinding implements ViewBinding {
  /**
   * Sheet root returned by getRoot; set from bind's cast of the given view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextView keepTextView;

  /**
   * Assigns references without validation; the checks happen in bind.
   */
  public SkipReminderBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull Button skipButton, @NonNull TextView keepTextView) {
    this.rootView = rootView;
    this.skipButton = skipButton;
    this.keepTextView = keepTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkipReminderBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkipReminderBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the sheet's root for bind; a given parent still shapes its layout
    // params.
    View root = inflater.inflate(R.layout.skip_reminder_bottom_sheet, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkipReminderBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its ID first, so the exception can name the absent view. skipButton is
    // checked first and wins when both are absent.
    missingId: {
      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.keepTextView;
      TextView keepTextView = ViewBindings.findChildViewById(rootView, id);
      if (keepTextView == null) {
        break missingId;
      }

      // Root cast fails with ClassCastException if the sheet root is not a FrameLayout.
      return new SkipReminderBottomSheetBinding((FrameLayout) rootView, skipButton, keepTextView);
    }
    // Converts the last recorded ID into a resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
