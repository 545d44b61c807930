/*
 * Listener registered by the Hilt_FeedbackFormActivity constructor. When the activity's context
 * becomes available it calls inject, which fills the injected members on the first call only.
 */
package com.lorberia.thrive.screens.feedback;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

class Hilt_FeedbackFormActivity$1 implements OnContextAvailableListener {
  private final Hilt_FeedbackFormActivity activity;

  Hilt_FeedbackFormActivity$1(Hilt_FeedbackFormActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(@NonNull Context context) {
    activity.inject();
  }
}
