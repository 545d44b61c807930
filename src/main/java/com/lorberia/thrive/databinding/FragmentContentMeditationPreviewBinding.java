package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.fragment_content_meditation_preview.
 */
public final class FragmentContentMeditationPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button startBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final EditText ritualMeditationImg;

  @NonNull
  public final View firstPriorityGoalFirst;

  @NonNull
  public final View firstPriorityGoalSecond;

  @NonNull
  public final EditText meditationTimeTv;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final Button explorationButton;

  public FragmentContentMeditationPreviewBinding(@NonNull FrameLayout rootView, @NonNull Button startBtn, @NonNull TextView titleTv, @NonNull EditText ritualMeditationImg, @NonNull View firstPriorityGoalFirst, @NonNull View firstPriorityGoalSecond, @NonNull EditText meditationTimeTv, @NonNull TextView rewardText, @NonNull Button explorationButton) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentMeditationPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_content_meditation_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentMeditationPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.startBtn;
      Button startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.ritualMeditationImg;
      EditText ritualMeditationImg = ViewBindings.findChildViewById(rootView, id);
      if (ritualMeditationImg == null) {
        break missingId;
      }

      id = R.id.firstPriorityGoalFirst;
      View firstPriorityGoalFirst = ViewBindings.findChildViewById(rootView, id);
      if (firstPriorityGoalFirst == null) {
        break missingId;
      }

      id = R.id.firstPriorityGoalSecond;
      View firstPriorityGoalSecond = ViewBindings.findChildViewById(rootView, id);
      if (firstPriorityGoalSecond == null) {
        break missingId;
      }

      id = R.id.meditationTimeTv;
      EditText meditationTimeTv = ViewBindings.findChildViewById(rootView, id);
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

      return new FragmentContentMeditationPreviewBinding((FrameLayout) rootView, startBtn, titleTv, ritualMeditationImg, firstPriorityGoalFirst, firstPriorityGoalSecond, meditationTimeTv, rewardText, explorationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
