/*
 * Holds typed references to the alarm overlay layout's root LinearLayout and its four children: a
 * clock, a title, a start button and a snooze text view. Callers get an instance from inflate,
 * which builds the layout and then calls bind, or by calling bind on a view that is already
 * inflated. bind looks up every child by id and stops at the first one that is absent, so an
 * instance returned by bind holds no null field.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedTextIconButton;

/**
 * Binds the views of R.layout.fragment_alarm_overlay.
 */
public final class FragmentAlarmOverlayBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which hands it back already typed as LinearLayout, so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RoundedTextIconButton startButton;

  @NonNull
  public final TextView snoozeButton;

  public FragmentAlarmOverlayBinding(@NonNull LinearLayout rootView, @NonNull TextClock textClock, @NonNull TextView titleText, @NonNull RoundedTextIconButton startButton, @NonNull TextView snoozeButton) {
    this.rootView = rootView;
    this.textClock = textClock;
    this.titleText = titleText;
    this.startButton = startButton;
    this.snoozeButton = snoozeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with false lets the root's layout attributes resolve against
    // parent; attaching then happens only through addView, and true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_alarm_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmOverlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view; for example, with only snoozeButton absent, id is R.id.snoozeButton when the throw
    // runs.
    missingId: {
      id = R.id.textClock;
      TextClock textClock = ViewBindings.findChildViewById(rootView, id);
      if (textClock == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.startButton;
      RoundedTextIconButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.snoozeButton;
      TextView snoozeButton = ViewBindings.findChildViewById(rootView, id);
      if (snoozeButton == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all four lookups succeed, and a root of another
      // type throws ClassCastException here.
      return new FragmentAlarmOverlayBinding((LinearLayout) rootView, textClock, titleText, startButton, snoozeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
