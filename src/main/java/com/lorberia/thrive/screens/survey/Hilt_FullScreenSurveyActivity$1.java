/*
 * Injects the survey activity it holds the first time that activity reports its context is
 * available.
 */
package com.lorberia.thrive.screens.survey;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_FullScreenSurveyActivity$1 implements OnContextAvailableListener {
  public final Hilt_FullScreenSurveyActivity activity;

  public Hilt_FullScreenSurveyActivity$1(FullScreenSurveyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    Hilt_FullScreenSurveyActivity activity = this.activity;
    // The flag lives on the activity, so a later callback finds it set and skips injection,
    // keeping members injected once per activity instance.
    if (!activity.injected) {
      activity.injected = true;
      FullScreenSurveyActivity_GeneratedInjector injector = (FullScreenSurveyActivity_GeneratedInjector) activity.generatedComponent();
      FullScreenSurveyActivity surveyActivity = (FullScreenSurveyActivity) activity;
      injector.injectFullScreenSurveyActivity(surveyActivity);
    }
  }
}
