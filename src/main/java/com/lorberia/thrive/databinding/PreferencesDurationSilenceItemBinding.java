/*
 * Binds the duration silence preference item: its FrameLayout root, the TextView found by
 * R.id.durationText, and rootLayout. bind searches only for the text view, then casts the root to
 * obtain rootLayout. inflate inflates detached, attaches on request, and delegates to bind.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.preferences_duration_silence_item.
 */
public final class PreferencesDurationSilenceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView durationText;

  /**
   * rootLayout holds the same object as rootView, so setting properties through either field
   * affects the one item root.
   */
  @NonNull
  public final FrameLayout rootLayout;

  public PreferencesDurationSilenceItemBinding(@NonNull FrameLayout rootView, @NonNull TextView durationText, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.durationText = durationText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesDurationSilenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencesDurationSilenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the item's own FrameLayout root, which bind casts twice.
    View root = inflater.inflate(R.layout.preferences_duration_silence_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencesDurationSilenceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If durationText is missing, the break leaves id equal to R.id.durationText, and the shared
    // throw names it.
    missingId: {
      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // No lookup is made for rootLayout; the root itself fills it, so it cannot be missing once
      // durationText is found, though a non-FrameLayout root throws ClassCastException here.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new PreferencesDurationSilenceItemBinding((FrameLayout) rootView, durationText, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
