/*
 * Entry point in the activity component whose one method injects a FullScreenSurveyActivity; the
 * activity's context listener casts its component to this type to call it.
 */
package com.lorberia.thrive.screens.survey;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FullScreenSurveyActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FullScreenSurveyActivity_GeneratedInjector {
  void injectFullScreenSurveyActivity(FullScreenSurveyActivity fullScreenSurveyActivity);
}
