package com.lorberia.thrive.screens.survey;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = SurveyViewModel.class
)
public final class SurveyViewModel_HiltModules {
  /**
   * Binds SurveyViewModel into the activity-retained graph.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public abstract static class BindsModule {}

  /**
   * Provides the string key for SurveyViewModel.
   */
  @Module
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {}
}
