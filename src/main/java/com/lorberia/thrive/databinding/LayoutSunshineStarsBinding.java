/*
 * Binds the sunshine stars layout: a ConstraintLayout root, a ProgressBar, and three ImageViews,
 * grs1 to grs3. Both inflate forms produce a detached root, attach it only on request, and end in
 * bind. bind looks up the four children in order and builds the binding only if every one is
 * present. Otherwise it throws, naming the first id it failed to find.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.layout_sunshine_stars.
 */
public final class LayoutSunshineStarsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView grs1;

  @NonNull
  public final ImageView grs2;

  @NonNull
  public final ImageView grs3;

  /**
   * The constructor stores the views as given, without checks, so callers other than bind must
   * supply children of this same root.
   */
  public LayoutSunshineStarsBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar, @NonNull ImageView grs1, @NonNull ImageView grs2, @NonNull ImageView grs3) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.grs1 = grs1;
    this.grs2 = grs2;
    this.grs3 = grs3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSunshineStarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSunshineStarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves the inflater returning the stars layout root, not the parent, so bind casts the
    // right view.
    View root = inflater.inflate(R.layout.layout_sunshine_stars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSunshineStarsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order is progressBar, grs1, grs2, grs3. For example, if grs2 is missing, id
    // equals R.id.grs2 at the break, so the message names grs2, and the progressBar and grs1
    // already found are dropped.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.grs1;
      ImageView grs1 = ViewBindings.findChildViewById(rootView, id);
      if (grs1 == null) {
        break missingId;
      }

      id = R.id.grs2;
      ImageView grs2 = ViewBindings.findChildViewById(rootView, id);
      if (grs2 == null) {
        break missingId;
      }

      id = R.id.grs3;
      ImageView grs3 = ViewBindings.findChildViewById(rootView, id);
      if (grs3 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new LayoutSunshineStarsBinding((ConstraintLayout) rootView, progressBar, grs1, grs2, grs3);
    }
    // Reached only through a break, so id always names a lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
