/*
 * Inflates the atom_plus_lifetime_card layout, a ConstraintLayout root, and checks inside inflate
 * that its icon, priceText and titleText children exist. The resulting binding holds only the
 * root, so those children are reached through it.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

public final class AtomPlusLifetimeCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public AtomPlusLifetimeCardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AtomPlusLifetimeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtomPlusLifetimeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.atom_plus_lifetime_card, parent, false);
    // Attaching happens before the child checks, so if a check fails, parent already contains the
    // new view when the exception is thrown.
    if (attachToParent) {
      parent.addView(rootView);
    }
    // id holds the view that was looked up last, for the error message
    int id;
    // Checks run in the order icon, priceText, titleText; if priceText is absent, the break leaves
    // id at R.id.priceText and that name goes into the message.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AtomPlusLifetimeCardBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
