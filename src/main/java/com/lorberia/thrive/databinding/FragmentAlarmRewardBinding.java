/*
 * Wraps the reward layout, whose root is a LinearLayout holding a reward text, a progress bar and
 * one RoundedTextIconButton. inflate builds the view tree and hands it to bind. bind resolves the
 * three children in a fixed order, and it either returns a binding with all of them set or throws
 * naming the first id it could not find.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedTextIconButton;

/**
 * Binds the views of R.layout.fragment_alarm_reward.
 */
public final class FragmentAlarmRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RoundedTextIconButton button;

  /**
   * Stores the given references unchecked; bind is the path that guarantees none of them is null.
   */
  public FragmentAlarmRewardBinding(@NonNull LinearLayout rootView, @NonNull TextView rewardText, @NonNull ProgressBar progressBar, @NonNull RoundedTextIconButton button) {
    this.rootView = rootView;
    this.rewardText = rewardText;
    this.progressBar = progressBar;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout parameters here, and the view joins parent only
    // through the addView below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_alarm_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labelled block skips the return and lands on the throw with id still
    // set to the failed lookup; for example, with progressBar missing, rewardText is found, id
    // becomes R.id.progressBar, and the check fails there.
    missingId: {
      id = R.id.rewardText;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.button;
      RoundedTextIconButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root cast throws ClassCastException if
      // the view passed in is not a LinearLayout.
      return new FragmentAlarmRewardBinding((LinearLayout) rootView, rewardText, progressBar, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view, such as one ending in id/button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
