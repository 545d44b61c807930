/*
 * Binds the button and the IntervalTimePicker of dialog_pref_time_picker under a FrameLayout root.
 * Whichever inflate overload is used, the inflated root goes through bind. bind returns a binding
 * only when both children are found and throws otherwise, so a binding obtained from bind or
 * inflate holds both views.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.IntervalTimePicker;

/**
 * Binds the views of R.layout.dialog_pref_time_picker.
 */
public final class DialogPrefTimePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final IntervalTimePicker picker;

  /**
   * Takes the views as found by bind; calling it directly skips the lookups and their checks.
   */
  public DialogPrefTimePickerBinding(@NonNull FrameLayout rootView, @NonNull Button button, @NonNull IntervalTimePicker picker) {
    this.rootView = rootView;
    this.button = button;
    this.picker = picker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrefTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrefTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pref_time_picker, parent, false);
    if (attachToParent) {
      // Attaching through addView after inflation keeps the returned root the layout's
      // FrameLayout; inflating with attachToRoot true would return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrefTimePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The picker lookup runs only after the button was found. Its result type is
      // IntervalTimePicker, so a view with this id of another class fails at the assignment.
      id = R.id.picker;
      IntervalTimePicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      return new DialogPrefTimePickerBinding((FrameLayout) rootView, button, picker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
