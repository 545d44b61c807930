package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;

/**
 * Binds the views of R.layout.fragment_alarm.
 */
public final class FragmentAlarmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView alarmLocationImage;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final EditText btnEdit;

  @NonNull
  public final LinearLayout llSetAlarm;

  @NonNull
  public final View viewAlarmDetails;

  @NonNull
  public final View viewIntroduction;

  @NonNull
  public final View alarmLoading;

  @NonNull
  public final View timePicker;

  @NonNull
  public final SwitchCompat alarmSwitch;

  @NonNull
  public final EditText titleMeditationLocation;

  public FragmentAlarmBinding(@NonNull FrameLayout rootView, @NonNull Button btnBack, @NonNull ImageView alarmLocationImage, @NonNull Button actionButton, @NonNull EditText btnEdit, @NonNull LinearLayout llSetAlarm, @NonNull View viewAlarmDetails, @NonNull View viewIntroduction, @NonNull View alarmLoading, @NonNull View timePicker, @NonNull SwitchCompat alarmSwitch, @NonNull EditText titleMeditationLocation) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.alarmLocationImage = alarmLocationImage;
    this.actionButton = actionButton;
    this.btnEdit = btnEdit;
    this.llSetAlarm = llSetAlarm;
    this.viewAlarmDetails = viewAlarmDetails;
    this.viewIntroduction = viewIntroduction;
    this.alarmLoading = alarmLoading;
    this.timePicker = timePicker;
    this.alarmSwitch = alarmSwitch;
    this.titleMeditationLocation = titleMeditationLocation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.alarmLocationImage;
      ImageView alarmLocationImage = ViewBindings.findChildViewById(rootView, id);
      if (alarmLocationImage == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      EditText btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.llSetAlarm;
      LinearLayout llSetAlarm = ViewBindings.findChildViewById(rootView, id);
      if (llSetAlarm == null) {
        break missingId;
      }

      id = R.id.viewAlarmDetails;
      View viewAlarmDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewAlarmDetails == null) {
        break missingId;
      }

      id = R.id.viewIntroduction;
      View viewIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (viewIntroduction == null) {
        break missingId;
      }

      id = R.id.alarmLoading;
      View alarmLoading = ViewBindings.findChildViewById(rootView, id);
      if (alarmLoading == null) {
        break missingId;
      }

      id = R.id.timePicker;
      View timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.alarmSwitch;
      SwitchCompat alarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alarmSwitch == null) {
        break missingId;
      }

      id = R.id.titleMeditationLocation;
      EditText titleMeditationLocation = ViewBindings.findChildViewById(rootView, id);
      if (titleMeditationLocation == null) {
        break missingId;
      }

      return new FragmentAlarmBinding((FrameLayout) rootView, btnBack, alarmLocationImage, actionButton, btnEdit, llSetAlarm, viewAlarmDetails, viewIntroduction, alarmLoading, timePicker, alarmSwitch, titleMeditationLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
