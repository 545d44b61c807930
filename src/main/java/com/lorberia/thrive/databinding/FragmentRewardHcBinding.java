/*
 * Gives typed access to the fragment_reward_hc layout: a multiplier icon, a reward icon, two
 * nested LinearLayouts, and text views for the reward text, a gained label and the quantity.
 * inflate creates the tree and hands its root to bind. bind checks seven IDs in field order and
 * builds the instance only then, so callers can use any field without null checks. The root is a
 * LinearLayout, and getRoot returns it with that type so no cast is needed.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.fragment_reward_hc.
 */
public final class FragmentRewardHcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMultiplierIcon;

  @NonNull
  public final ImageView ivRewardIcon;

  @NonNull
  public final LinearLayout llRewardContent;

  @NonNull
  public final TextView tvRewardText;

  @NonNull
  public final LinearLayout llRewardMessage;

  @NonNull
  public final TextView tvGained;

  @NonNull
  public final TextView tvRewardQuantity;

  /**
   * The fields are public final and assigned once here, so a binding always refers to the views of
   * the tree it was built from. Binding another tree needs a new instance from bind.
   */
  public FragmentRewardHcBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMultiplierIcon, @NonNull ImageView ivRewardIcon, @NonNull LinearLayout llRewardContent, @NonNull TextView tvRewardText, @NonNull LinearLayout llRewardMessage, @NonNull TextView tvGained, @NonNull TextView tvRewardQuantity) {
    this.rootView = rootView;
    this.ivMultiplierIcon = ivMultiplierIcon;
    this.ivRewardIcon = ivRewardIcon;
    this.llRewardContent = llRewardContent;
    this.tvRewardText = tvRewardText;
    this.llRewardMessage = llRewardMessage;
    this.tvGained = tvGained;
    this.tvRewardQuantity = tvRewardQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardHcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardHcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reward_hc, parent, false);
    // Because parent was passed to inflate, the root already carries layout params built from its
    // XML attributes, and addView keeps them.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardHcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. Control cannot
    // fall off the end of the block normally, because its last statement returns.
    missingId: {
      id = R.id.ivMultiplierIcon;
      ImageView ivMultiplierIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiplierIcon == null) {
        break missingId;
      }

      id = R.id.ivRewardIcon;
      ImageView ivRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardIcon == null) {
        break missingId;
      }

      id = R.id.llRewardContent;
      LinearLayout llRewardContent = ViewBindings.findChildViewById(rootView, id);
      if (llRewardContent == null) {
        break missingId;
      }

      id = R.id.tvRewardText;
      TextView tvRewardText = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardText == null) {
        break missingId;
      }

      id = R.id.llRewardMessage;
      LinearLayout llRewardMessage = ViewBindings.findChildViewById(rootView, id);
      if (llRewardMessage == null) {
        break missingId;
      }

      id = R.id.tvGained;
      TextView tvGained = ViewBindings.findChildViewById(rootView, id);
      if (tvGained == null) {
        break missingId;
      }

      id = R.id.tvRewardQuantity;
      TextView tvRewardQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardQuantity == null) {
        break missingId;
      }

      return new FragmentRewardHcBinding((LinearLayout) rootView, ivMultiplierIcon, ivRewardIcon, llRewardContent, tvRewardText, llRewardMessage, tvGained, tvRewardQuantity);
    }
    // For example, if llRewardMessage is missing but the four views before it exist, id equals
    // R.id.llRewardMessage when the break fires, and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
