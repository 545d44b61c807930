package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.lorberia.thrive.R;
import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Binds the views of R.layout.activity_reward.
 */
public final class ActivityRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button llBtnBonus;

  @NonNull
  public final KonfettiView hcUnlockedKonfetti;

  @NonNull
  public final TextView tvCoinsMessage;

  @NonNull
  public final TextView viewGameHeader;

  @NonNull
  public final ProgressBar progressIndicator;

  public ActivityRewardBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager, @NonNull Button btnContinue, @NonNull Button llBtnBonus, @NonNull KonfettiView hcUnlockedKonfetti, @NonNull TextView tvCoinsMessage, @NonNull TextView viewGameHeader, @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.btnContinue = btnContinue;
    this.llBtnBonus = llBtnBonus;
    this.hcUnlockedKonfetti = hcUnlockedKonfetti;
    this.tvCoinsMessage = tvCoinsMessage;
    this.viewGameHeader = viewGameHeader;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.llBtnBonus;
      Button llBtnBonus = ViewBindings.findChildViewById(rootView, id);
      if (llBtnBonus == null) {
        break missingId;
      }

      id = R.id.hcUnlockedKonfetti;
      KonfettiView hcUnlockedKonfetti = ViewBindings.findChildViewById(rootView, id);
      if (hcUnlockedKonfetti == null) {
        break missingId;
      }

      id = R.id.tvCoinsMessage;
      TextView tvCoinsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsMessage == null) {
        break missingId;
      }

      id = R.id.viewGameHeader;
      TextView viewGameHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewGameHeader == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new ActivityRewardBinding((FrameLayout) rootView, viewPager, btnContinue, llBtnBonus, hcUnlockedKonfetti, tvCoinsMessage, viewGameHeader, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
