/*
 * Holds typed references to the habit coach working item layout: a LinearLayout root with one
 * ImageView and one TextView. The inflate overloads inflate the layout unattached, optionally add
 * it to a parent, and call bind. bind finds iconView and then textView, throwing a
 * NullPointerException that names the first missing ID. rootLayout and rootView are the same
 * object.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.item_habit_coach_working.
 */
public final class ItemHabitCoachWorkingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned from the same constructor argument as rootView, so it is always the root itself.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  /**
   * Takes only the root and the two children; the root doubles as rootLayout.
   */
  public ItemHabitCoachWorkingBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.iconView = iconView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHabitCoachWorkingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attach: the root comes back without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHabitCoachWorkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the layout root as the return value; attachToParent with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.item_habit_coach_working, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHabitCoachWorkingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // iconView is checked first, so its absence is reported even if textView is also missing.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new ItemHabitCoachWorkingBinding((LinearLayout) rootView, iconView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
