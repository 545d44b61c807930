/*
 * Entry-point interface in the activity component. Hilt_FeedbackFormActivity casts its component
 * to this type and calls injectFeedbackFormActivity once to fill the activity's injected members.
 */
package com.lorberia.thrive.screens.feedback;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FeedbackFormActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FeedbackFormActivity_GeneratedInjector {
  void injectFeedbackFormActivity(FeedbackFormActivity feedbackFormActivity);
}
