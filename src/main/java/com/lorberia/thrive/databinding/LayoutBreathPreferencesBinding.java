/*
 * Wraps an inflated breath-preferences layout so callers reach its five child views through typed
 * fields instead of repeated findViewById calls. Both inflate overloads end in bind, which looks
 * up each child by ID in a fixed order. If every child is found, bind builds the binding.
 * Otherwise it throws a NullPointerException naming the first ID that was not found. The fields
 * are final, so a binding always refers to the view tree it was built from.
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
 * Binds the views of R.layout.layout_breath_preferences.
 */
public final class LayoutBreathPreferencesBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind casts whatever view it is given to
   * LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout optionPreferences;

  @NonNull
  public final TextView breath;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView breathCountLabel;

  /**
   * Stores the references as given, with no lookups or null checks; bind is the path that
   * guarantees every argument was actually found.
   */
  public LayoutBreathPreferencesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout optionPreferences, @NonNull TextView breath, @NonNull ImageView remove, @NonNull ImageView add, @NonNull TextView breathCountLabel) {
    this.rootView = rootView;
    this.optionPreferences = optionPreferences;
    this.breath = breath;
    this.remove = remove;
    this.add = add;
    this.breathCountLabel = breathCountLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBreathPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the inflated root gets no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBreathPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag keeps the inflater returning the inflated root rather than the parent,
    // which bind needs. The parent is still passed so the root's layout params are built for that
    // parent type.
    View root = inflater.inflate(R.layout.layout_breath_preferences, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBreathPreferencesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the ID that failed.
    // When several children are missing, the order of these checks decides which one is reported.
    missingId: {
      id = R.id.optionPreferences;
      LinearLayout optionPreferences = ViewBindings.findChildViewById(rootView, id);
      if (optionPreferences == null) {
        break missingId;
      }

      id = R.id.breath;
      TextView breath = ViewBindings.findChildViewById(rootView, id);
      if (breath == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.breathCountLabel;
      TextView breathCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (breathCountLabel == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the root view passed to bind is not a LinearLayout.
      return new LayoutBreathPreferencesBinding((LinearLayout) rootView, optionPreferences, breath, remove, add, breathCountLabel);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, if only the
    // add icon is absent, id still holds R.id.add and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
