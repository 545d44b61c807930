/*
 * Wraps item_subscription_feature, whose root is a MaterialCardView; no children are bound, so
 * bind comes down to a null check and a cast to that card type.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.lorberia.thrive.R;

public final class ItemSubscriptionFeatureBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  public ItemSubscriptionFeatureBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; the later addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_subscription_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionFeatureBinding bind(@NonNull View rootView) {
    // Null is refused with the argument name; a root that is not a MaterialCardView throws
    // ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemSubscriptionFeatureBinding((MaterialCardView) rootView);
  }
}
