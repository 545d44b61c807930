/*
 * Binds a speed-picker bottom sheet: a button, a seek bar, a value label and five numbered speed
 * labels. bind looks up all eight children by ID and passes them to the constructor in one
 * positional call. The labels are declared and checked in the order 3, 5, 4, 2, 1. Several
 * arguments share the TextView type, so that call's argument order is what ties each label to its
 * field. The first missing ID stops the lookup and is reported in a NullPointerException.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.speed_picker_bottom_sheet.
 */
public final class SpeedPickerBottomSheetBinding implements ViewBinding {
  /**
   * Sheet root; bind casts the given view to FrameLayout before storing it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  /**
   * The five speedText fields are independent lookups. Their numeric suffixes are matched to IDs
   * only by name, not by position in the declaration list.
   */
  @NonNull
  public final TextView speedText3;

  @NonNull
  public final TextView speedText5;

  @NonNull
  public final TextView speedText4;

  @NonNull
  public final TextView speedText2;

  @NonNull
  public final TextView speedText1;

  /**
   * The SeekBar found under R.id.bar.
   */
  @NonNull
  public final SeekBar bar;

  @NonNull
  public final TextView speedValue;

  /**
   * Six TextView parameters sit in a row, so swapping any two compiles silently. Keep this order
   * in step with the call in bind.
   */
  public SpeedPickerBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull Button button, @NonNull TextView speedText3, @NonNull TextView speedText5, @NonNull TextView speedText4, @NonNull TextView speedText2, @NonNull TextView speedText1, @NonNull SeekBar bar, @NonNull TextView speedValue) {
    this.rootView = rootView;
    this.button = button;
    this.speedText3 = speedText3;
    this.speedText5 = speedText5;
    this.speedText4 = speedText4;
    this.speedText2 = speedText2;
    this.speedText1 = speedText1;
    this.bar = bar;
    this.speedValue = speedValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so bind receives the sheet root rather than the parent.
    View root = inflater.inflate(R.layout.speed_picker_bottom_sheet, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedPickerBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup; on a break it names the first failure in the order
    // button, the 3-5-4-2-1 labels, bar, speedValue. For example, with speedText4 and speedText1
    // both missing, the message names speedText4.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.speedText3;
      TextView speedText3 = ViewBindings.findChildViewById(rootView, id);
      if (speedText3 == null) {
        break missingId;
      }

      id = R.id.speedText5;
      TextView speedText5 = ViewBindings.findChildViewById(rootView, id);
      if (speedText5 == null) {
        break missingId;
      }

      id = R.id.speedText4;
      TextView speedText4 = ViewBindings.findChildViewById(rootView, id);
      if (speedText4 == null) {
        break missingId;
      }

      id = R.id.speedText2;
      TextView speedText2 = ViewBindings.findChildViewById(rootView, id);
      if (speedText2 == null) {
        break missingId;
      }

      id = R.id.speedText1;
      TextView speedText1 = ViewBindings.findChildViewById(rootView, id);
      if (speedText1 == null) {
        break missingId;
      }

      id = R.id.bar;
      SeekBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.speedValue;
      TextView speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new SpeedPickerBottomSheetBinding((FrameLayout) rootView, button, speedText3, speedText5, speedText4, speedText2, speedText1, bar, speedValue);
    }
    // Resolves the failed ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
