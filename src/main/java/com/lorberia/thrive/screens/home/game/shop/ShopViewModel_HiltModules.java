package com.lorberia.thrive.screens.home.game.shop;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Groups the modules Hilt needs to register this view model; both are empty here.
 */
@OriginatingElement(
    topLevelClass = ShopViewModel.class
)
public final class ShopViewModel_HiltModules {
  /**
   * Installed in the retained activity scope, which is where the view model key is provided.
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
