/*
 * Holds typed references to the sound preference item layout: a FrameLayout root with a label, an
 * image and a progress bar. bind first casts the root to FrameLayout, then looks up label, image
 * and progressBar in that order. It throws a NullPointerException naming the first one missing;
 * both inflate overloads end in bind. The root is exposed both by getRoot and by the public
 * rootLayout field.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.item_preference_sounds.
 */
public final class ItemPreferenceSoundsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * On the bind path this is the same FrameLayout as rootView, because bind passes the one cast
   * view for both.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Unlike the other root-aliasing bindings, this constructor takes rootLayout as its own
   * argument; nothing here requires it to equal rootView, and only bind passes the same view for
   * both.
   */
  public ItemPreferenceSoundsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout, @NonNull TextView label, @NonNull ImageView image, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.label = label;
    this.image = image;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreferenceSoundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreferenceSoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root; the later addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_preference_sounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreferenceSoundsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws a
      // ClassCastException before any child is checked.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // label is looked up first, so a layout missing both label and progressBar reports label.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ItemPreferenceSoundsBinding((FrameLayout) rootView, rootLayout, label, image, progressBar);
    }
    // id holds the ID of the lookup that failed, and getResourceName turns it into the name used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
