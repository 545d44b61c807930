/*
 * Entry-point interface in Hilt's ActivityComponent. Hilt_UnguidedMeditationActivity casts its
 * component to this type and calls injectUnguidedMeditationActivity to fill the activity's
 * injected fields.
 */
package com.lorberia.thrive.screens.content;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UnguidedMeditationActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface UnguidedMeditationActivity_GeneratedInjector {
  void injectUnguidedMeditationActivity(UnguidedMeditationActivity unguidedMeditationActivity);
}
