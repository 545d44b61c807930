package com.lorberia.thrive.screens.home.journeys.viewmodels;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Holds the empty key and binds modules for this view model.
 */
@OriginatingElement(
    topLevelClass = JourneyCompletionViewModel.class
)
public final class JourneyCompletionViewModel_HiltModules {
  /**
   * The key module lives in the retained activity scope.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }
}
