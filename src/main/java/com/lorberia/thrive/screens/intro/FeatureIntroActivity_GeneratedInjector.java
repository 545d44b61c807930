/*
 * Entry point in the activity component for injecting FeatureIntroActivity;
 * Hilt_FeatureIntroActivity casts its component to this interface inside injectMembers.
 */
package com.lorberia.thrive.screens.intro;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = FeatureIntroActivity.class
)
@GeneratedEntryPoint
public interface FeatureIntroActivity_GeneratedInjector {
  void injectFeatureIntroActivity(FeatureIntroActivity featureIntroActivity);
}
