/*
 * Holds typed references to the reward screen's views: a pager, a continue button, a bonus row, a
 * confetti view, a coins message, a progress indicator and a header. The header is wrapped in its
 * own ViewGameHeaderBinding rather than held as a plain view. inflate creates the layout and
 * passes its root to bind. bind looks up each child by id, builds the nested header binding from
 * the view it finds, and either returns an instance with every field set or throws naming the
 * missing id.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;
import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Binds the views of R.layout.activity_reward.
 */
public final class ActivityRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RoundedIconButton btnContinue;

  @NonNull
  public final LinearLayout llBtnBonus;

  @NonNull
  public final KonfettiView hcUnlockedKonfetti;

  @NonNull
  public final TextView tvCoinsMessage;

  /**
   * Held as a nested binding, so callers reach the header's child views through this object rather
   * than through a plain View.
   */
  @NonNull
  public final ViewGameHeaderBinding viewGameHeader;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  public ActivityRewardBinding(@NonNull FrameLayout rootView, @NonNull ViewPager viewPager, @NonNull RoundedIconButton btnContinue, @NonNull LinearLayout llBtnBonus, @NonNull KonfettiView hcUnlockedKonfetti, @NonNull TextView tvCoinsMessage, @NonNull ViewGameHeaderBinding viewGameHeader, @NonNull LinearProgressIndicator progressIndicator) {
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
    // The parent, when given, supplies layout parameters during inflation, but the root is
    // attached only by the addView below. attachToParent true with a null parent throws a
    // NullPointerException at addView.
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
    // id is set before each search, so a break leaves it holding the first id that was not found.
    // The message therefore names the earliest missing view in this order, not every missing one.
    missingId: {
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      RoundedIconButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.llBtnBonus;
      LinearLayout llBtnBonus = ViewBindings.findChildViewById(rootView, id);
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
      View viewGameHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewGameHeader == null) {
        break missingId;
      }
      // The header's binding is built as soon as its root view is found, before progressIndicator
      // is looked up. Any exception from ViewGameHeaderBinding.bind is not caught here and
      // surfaces ahead of a check for a missing progress indicator.
      ViewGameHeaderBinding binding_viewGameHeader = ViewGameHeaderBinding.bind(viewGameHeader);

      id = R.id.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. The nested binding, not the raw
      // header view, is what goes into the constructor.
      return new ActivityRewardBinding((FrameLayout) rootView, viewPager, btnContinue, llBtnBonus, hcUnlockedKonfetti, tvCoinsMessage, binding_viewGameHeader, progressIndicator);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name,
    // so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
