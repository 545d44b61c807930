/*
 * Binds fragment_alarm, whose root is a LinearLayout rather than a FrameLayout. Besides direct
 * views such as the back image, progress bar, switch, time picker, texts, image and a
 * RoundedTextIconButton, it holds an included section exposed as a nested
 * LayoutAlarmIntroductionBinding. The inflate overloads inflate detached and hand the tree to
 * bind. bind resolves eleven ids in order, binds the included section through its own bind method,
 * and throws naming the first id it cannot find. The fields are final and set once.
 */
package com.lorberia.thrive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorberia.thrive.R;
import com.lorberia.thrive.common.ui.view.RoundedTextIconButton;

/**
 * Binds the views of R.layout.fragment_alarm.
 */
public final class FragmentAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ProgressBar alarmLoading;

  /**
   * This field is not a view but the binding of the included layout. Its root is the view found
   * under R.id.viewIntroduction, and callers reach the included children through it.
   */
  @NonNull
  public final LayoutAlarmIntroductionBinding viewIntroduction;

  @NonNull
  public final LinearLayout llSetAlarm;

  @NonNull
  public final SwitchCompat alarmSwitch;

  @NonNull
  public final LinearLayout viewAlarmDetails;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView titleMeditationLocation;

  @NonNull
  public final ImageView alarmLocationImage;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final RoundedTextIconButton actionButton;

  public FragmentAlarmBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull ProgressBar alarmLoading, @NonNull LayoutAlarmIntroductionBinding viewIntroduction, @NonNull LinearLayout llSetAlarm, @NonNull SwitchCompat alarmSwitch, @NonNull LinearLayout viewAlarmDetails, @NonNull TimePicker timePicker, @NonNull TextView titleMeditationLocation, @NonNull ImageView alarmLocationImage, @NonNull TextView btnEdit, @NonNull RoundedTextIconButton actionButton) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.alarmLoading = alarmLoading;
    this.viewIntroduction = viewIntroduction;
    this.llSetAlarm = llSetAlarm;
    this.alarmSwitch = alarmSwitch;
    this.viewAlarmDetails = viewAlarmDetails;
    this.timePicker = timePicker;
    this.titleMeditationLocation = titleMeditationLocation;
    this.alarmLocationImage = alarmLocationImage;
    this.btnEdit = btnEdit;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the LinearLayout root itself rather than the parent, which the cast in
    // bind requires. The parent is added to by hand only when attachToParent is true.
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
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.alarmLoading;
      ProgressBar alarmLoading = ViewBindings.findChildViewById(rootView, id);
      if (alarmLoading == null) {
        break missingId;
      }

      id = R.id.viewIntroduction;
      // The view is fetched as a plain View and checked for null here, so a missing include is
      // reported under R.id.viewIntroduction before the nested bind runs.
      View viewIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (viewIntroduction == null) {
        break missingId;
      }
      // The nested bind runs in sequence with the outer lookups. Whatever it does on a problem
      // inside the include happens before llSetAlarm and the later ids are searched.
      LayoutAlarmIntroductionBinding binding_viewIntroduction = LayoutAlarmIntroductionBinding.bind(viewIntroduction);

      id = R.id.llSetAlarm;
      LinearLayout llSetAlarm = ViewBindings.findChildViewById(rootView, id);
      if (llSetAlarm == null) {
        break missingId;
      }

      id = R.id.alarmSwitch;
      SwitchCompat alarmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alarmSwitch == null) {
        break missingId;
      }

      id = R.id.viewAlarmDetails;
      LinearLayout viewAlarmDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewAlarmDetails == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.titleMeditationLocation;
      TextView titleMeditationLocation = ViewBindings.findChildViewById(rootView, id);
      if (titleMeditationLocation == null) {
        break missingId;
      }

      id = R.id.alarmLocationImage;
      ImageView alarmLocationImage = ViewBindings.findChildViewById(rootView, id);
      if (alarmLocationImage == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.actionButton;
      RoundedTextIconButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root cast to LinearLayout matches what getRoot returns. The nested binding, not the
      // raw include view, is passed in the constructor slot for viewIntroduction.
      return new FragmentAlarmBinding((LinearLayout) rootView, btnBack, alarmLoading, binding_viewIntroduction, llSetAlarm, alarmSwitch, viewAlarmDetails, timePicker, titleMeditationLocation, alarmLocationImage, btnEdit, actionButton);
    }
    // id still holds the id whose lookup broke out of the block, so the message names that view.
    // For example, if timePicker is absent, the message names timePicker and the last four ids are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
