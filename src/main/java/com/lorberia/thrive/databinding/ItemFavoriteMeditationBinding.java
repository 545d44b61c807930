/*
 * Holds typed references to the favorite meditation item layout: a FrameLayout root with a title,
 * a challenge TextView and a favorite ImageView. Both inflate overloads inflate the layout
 * unattached, optionally add it to a parent, and pass it to bind. bind resolves the three children
 * in order and either returns the finished binding or throws a NullPointerException naming the
 * first child it could not find.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.item_favorite_meditation.
 */
public final class ItemFavoriteMeditationBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view that bind searched, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView textViewChallenge;

  @NonNull
  public final ImageView imageViewFavorite;

  public ItemFavoriteMeditationBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull TextView textViewChallenge, @NonNull ImageView imageViewFavorite) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.textViewChallenge = textViewChallenge;
    this.imageViewFavorite = imageViewFavorite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a parent are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout root rather than the parent;
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_favorite_meditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteMeditationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With tvTitle absent, the block exits at the first check, so the message names tvTitle even
    // if the other two are also missing.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.textViewChallenge;
      TextView textViewChallenge = ViewBindings.findChildViewById(rootView, id);
      if (textViewChallenge == null) {
        break missingId;
      }

      id = R.id.imageViewFavorite;
      ImageView imageViewFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFavorite == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw a ClassCastException after all
      // lookups have succeeded.
      return new ItemFavoriteMeditationBinding((FrameLayout) rootView, tvTitle, textViewChallenge, imageViewFavorite);
    }
    // getResourceName turns the stored int ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
