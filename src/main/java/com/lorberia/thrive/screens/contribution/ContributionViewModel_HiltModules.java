package com.lorberia.thrive.screens.contribution;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = ContributionViewModel.class
)
public final class ContributionViewModel_HiltModules {
  /**
   * Installed in the singleton component, so this key module is visible to the whole application.
   */
  @Module()
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }

  /**
   * Installed in the ViewModel component, so its bindings live only as long as one view model.
   */
  @Module()
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }
}
