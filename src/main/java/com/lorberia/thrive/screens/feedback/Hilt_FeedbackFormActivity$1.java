package com.lorberia.thrive.screens.feedback;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

/**
 * Stateless listener for the moment the activity's context becomes available.
 */
class Hilt_FeedbackFormActivity$1 implements OnContextAvailableListener {
  Hilt_FeedbackFormActivity$1() {
  }

  @Override
  public void onContextAvailable(@NonNull Context context) {
    throw null;
  }
}
