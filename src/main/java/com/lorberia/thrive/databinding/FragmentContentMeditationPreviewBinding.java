/*
 * Wraps the meditation preview layout, holding its start button, title, image, two goal texts,
 * time text, reward text and an exploration button. Either inflate overload produces the root and
 * hands it to bind, which resolves the eight required views by id in declaration order. The holder
 * is built only when all eight are present, and the first absent id is reported in a
 * NullPointerException.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedIconButton;

/**
 * Binds the views of R.layout.fragment_content_meditation_preview.
 */
public final class FragmentContentMeditationPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedIconButton startBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView ritualMeditationImg;

  @NonNull
  public final TextView firstPriorityGoalFirst;

  @NonNull
  public final TextView firstPriorityGoalSecond;

  @NonNull
  public final TextView meditationTimeTv;

  @NonNull
  public final TextView rewardText;

  /**
   * A platform Button, unlike startBtn; if the layout puts a view of another type under this id,
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button explorationButton;

  /**
   * Keeps references only and checks none of them, so direct callers must supply all eight views
   * themselves.
   */
  public FragmentContentMeditationPreviewBinding(@NonNull FrameLayout rootView, @NonNull RoundedIconButton startBtn, @NonNull TextView titleTv, @NonNull ImageView ritualMeditationImg, @NonNull TextView firstPriorityGoalFirst, @NonNull TextView firstPriorityGoalSecond, @NonNull TextView meditationTimeTv, @NonNull TextView rewardText, @NonNull Button explorationButton) {
    this.rootView = rootView;
    this.startBtn = startBtn;
    this.titleTv = titleTv;
    this.ritualMeditationImg = ritualMeditationImg;
    this.firstPriorityGoalFirst = firstPriorityGoalFirst;
    this.firstPriorityGoalSecond = firstPriorityGoalSecond;
    this.meditationTimeTv = meditationTimeTv;
    this.rewardText = rewardText;
    this.explorationButton = explorationButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentMeditationPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentMeditationPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when asked to; with a parent the root still gets that
    // container's layout params, and with a null parent it gets none.
    View root = inflater.inflate(R.layout.fragment_content_meditation_preview, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentMeditationPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run from startBtn to explorationButton; each sets id first, so breaking out on a
    // null result keeps the id of the view that was missing.
    missingId: {
      id = R.id.startBtn;
      RoundedIconButton startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.ritualMeditationImg;
      ImageView ritualMeditationImg = ViewBindings.findChildViewById(rootView, id);
      if (ritualMeditationImg == null) {
        break missingId;
      }

      id = R.id.firstPriorityGoalFirst;
      TextView firstPriorityGoalFirst = ViewBindings.findChildViewById(rootView, id);
      if (firstPriorityGoalFirst == null) {
        break missingId;
      }

      id = R.id.firstPriorityGoalSecond;
      TextView firstPriorityGoalSecond = ViewBindings.findChildViewById(rootView, id);
      if (firstPriorityGoalSecond == null) {
        break missingId;
      }

      id = R.id.meditationTimeTv;
      TextView meditationTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (meditationTimeTv == null) {
        break missingId;
      }

      id = R.id.rewardText;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.explorationButton;
      Button explorationButton = ViewBindings.findChildViewById(rootView, id);
      if (explorationButton == null) {
        break missingId;
      }

      // All eight views were found; the cast to FrameLayout fails with ClassCastException if the
      // layout's root has another type.
      return new FragmentContentMeditationPreviewBinding((FrameLayout) rootView, startBtn, titleTv, ritualMeditationImg, firstPriorityGoalFirst, firstPriorityGoalSecond, meditationTimeTv, rewardText, explorationButton);
    }
    // For example, a layout lacking rewardText but holding every earlier view stops at that
    // lookup, and the message names rewardText; explorationButton is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
