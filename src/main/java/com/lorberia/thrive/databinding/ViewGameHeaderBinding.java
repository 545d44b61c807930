/*
 * Holds typed references to the header layout view_game_header: its LinearLayout root, an inner
 * LinearLayout with the id headerRoot, and an ImageView. inflate builds the view tree and passes
 * it to bind. bind searches for both children by id and fails with the resource name of the first
 * one it cannot find.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.view_game_header.
 */
public final class ViewGameHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a child looked up by id under the root, not the root itself; getRoot returns rootView.
   */
  @NonNull
  public final LinearLayout headerRoot;

  @NonNull
  public final ImageView imageView20;

  public ViewGameHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerRoot, @NonNull ImageView imageView20) {
    this.rootView = rootView;
    this.headerRoot = headerRoot;
    this.imageView20 = imageView20;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only provides layout params, and adding the
    // view is left to the check below.
    View root = inflater.inflate(R.layout.view_game_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order. The first one that returns null breaks out with its id still
    // held in id.
    missingId: {
      id = R.id.headerRoot;
      LinearLayout headerRoot = ViewBindings.findChildViewById(rootView, id);
      if (headerRoot == null) {
        break missingId;
      }

      id = R.id.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout, which matches the rootView
      // field.
      return new ViewGameHeaderBinding((LinearLayout) rootView, headerRoot, imageView20);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
