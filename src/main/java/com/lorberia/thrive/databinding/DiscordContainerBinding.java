package com.lorberia.thrive.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * The card itself is the root, so getRoot returns the same object as the card field.
 */
public final class DiscordContainerBinding implements ViewBinding {

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MaterialButton button;

  public DiscordContainerBinding(MaterialCardView card, MaterialButton button) {
    this.card = card;
    this.button = button;
  }

  @NonNull
  @Override
  public View getRoot() {
    return card;
  }
}
