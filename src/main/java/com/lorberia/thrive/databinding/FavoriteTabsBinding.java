/*
 * Inflates R.layout.favorite_tabs and exposes its LinearLayout root, the two tab containers and
 * their labels as public fields. Its single inflate method uses no parent and checks six required
 * children in a fixed order, throwing a NullPointerException on the first absent one. The two tab
 * image lookups guard presence only and are not stored.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorberia.thrive.R;

public final class FavoriteTabsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstTab;

  @NonNull
  public final LinearLayout secondTab;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  public FavoriteTabsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstTab,
      @NonNull LinearLayout secondTab, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel) {
    this.rootView = rootView;
    this.firstTab = firstTab;
    this.secondTab = secondTab;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  /**
   * Typed as View; use the public rootView field for LinearLayout access.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-generated layout params and is never attached.
    View root = inflater.inflate(R.layout.favorite_tabs, null, false);
    // The first required child that cannot be found is reported by its resource name.
    int id;
    missingId: {
      id = R.id.firstTab;
      LinearLayout firstTab = ViewBindings.findChildViewById(root, id);
      if (firstTab == null) {
        break missingId;
      }

      // Checked between firstTab and secondTab, so if both firstTabImage and secondTab are absent
      // the message names firstTabImage.
      id = R.id.firstTabImage;
      ImageView firstTabImage = ViewBindings.findChildViewById(root, id);
      if (firstTabImage == null) {
        break missingId;
      }

      id = R.id.secondTabImage;
      ImageView secondTabImage = ViewBindings.findChildViewById(root, id);
      if (secondTabImage == null) {
        break missingId;
      }

      id = R.id.secondTab;
      LinearLayout secondTab = ViewBindings.findChildViewById(root, id);
      if (secondTab == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(root, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(root, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The root cast comes after all six lookups, so a missing child is reported before a
      // non-LinearLayout root throws ClassCastException.
      return new FavoriteTabsBinding((LinearLayout) root, firstTab, secondTab, firstLabel,
          secondLabel);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
