package com.lorberia.thrive.screens.content;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Holds the Hilt modules tied to PreferencesSilenceViewModel; both only carry their install
 * targets.
 */
@OriginatingElement(
    topLevelClass = PreferencesSilenceViewModel.class
)
public final class PreferencesSilenceViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
  }
}
