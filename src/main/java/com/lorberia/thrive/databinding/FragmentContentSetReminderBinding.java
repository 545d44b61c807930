/*
 * Inflates or wraps the fragment_content_set_reminder layout and keeps typed references to its six
 * required child views plus the root. Callers either call inflate, which builds the view tree and
 * passes it to bind, or call bind directly on a tree that already exists. Both paths end in the
 * constructor, and getRoot returns the ConstraintLayout at the top. If any required ID is absent,
 * binding stops with a NullPointerException that names that ID.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.IntervalTimePicker;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_content_set_reminder.
 */
public final class FragmentContentSetReminderBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, already typed as the ConstraintLayout
   * that bind casts it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields b to g are filled by bind in the same order the IDs are looked up there, and each comes
   * from its own ID.
   */
  @NonNull
  public final RoundedIconButton b;

  @NonNull
  public final TextView c;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final IntervalTimePicker e;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

  public FragmentContentSetReminderBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedIconButton b, @NonNull TextView c, @NonNull LinearLayout d, @NonNull IntervalTimePicker e, @NonNull TextView f, @NonNull TextView g) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentSetReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params derived from a container and is
    // not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentSetReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without adding the view. The add happens separately below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_content_set_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentSetReminderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before testing for null, so on a break id holds the first ID that was not
    // found. Only that ID is reported, even if later ones are missing too.
    missingId: {
      id = R.id.btn_set_reminder;
      RoundedIconButton b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.txt_reminder_set_text;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.reminder_background;
      LinearLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.tp_set_reminder;
      IntervalTimePicker e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.txt_recommended_level_body;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.txt_recommended_level_head;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when all six children were found.
      return new FragmentContentSetReminderBinding((ConstraintLayout) rootView, b, c, d, e, f, g);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
