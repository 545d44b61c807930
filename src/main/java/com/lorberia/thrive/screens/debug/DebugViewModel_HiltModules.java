package com.lorberia.thrive.screens.debug;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = DebugViewModel.class
)
public final class DebugViewModel_HiltModules {
  /**
   * Singleton-component module, so this key is visible across the whole application.
   */
  @Module()
  @InstallIn(SingletonComponent.class)
  public static final class KeyModule {
  }

  /**
   * ViewModel-component module, so its bindings exist only within one view model's lifetime.
   */
  @Module()
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }
}
