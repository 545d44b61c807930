package com.lorberia.thrive.screens.ritualsetup;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = RitualFlowViewModel.class
)
public final class RitualFlowViewModel_HiltModules {

  /**
   * Empty module installed in ViewModelComponent; it adds no bindings.
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  /**
   * Empty module installed in ActivityRetainedComponent; the key string comes from the provide
   * factory.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
  }
}
