/*
 * Inflates the fragment_favorites layout, or binds an existing tree, into an object holding its
 * FrameLayout root, a TabLayout, a ViewPager2 and an ImageView. Inflate builds the tree and
 * delegates to bind, which looks up the three IDs in order and throws naming the first one that is
 * missing.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.fragment_favorites.
 */
public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Public final references that stay fixed for the life of this binding object.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpContainer;

  @NonNull
  public final ImageView imageViewBack;

  public FragmentFavoritesBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 vpContainer, @NonNull ImageView imageViewBack) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.vpContainer = vpContainer;
    this.imageViewBack = imageViewBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or the addView call below fails.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // A null result from any lookup leaves the block at once, with id still set to that lookup's
      // ID.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vpContainer;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      id = R.id.imageViewBack;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout.
      return new FragmentFavoritesBinding((FrameLayout) rootView, tabLayout, vpContainer, imageViewBack);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows,
    // for instance, a name ending in id/vpContainer rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
