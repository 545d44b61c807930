/*
 * Registers MigrationViewModel with Hilt's view model lookup in two halves. BindsModule, installed
 * in ViewModelComponent, puts the view model into the HiltViewModelMap under its fully qualified
 * class name. KeyModule, installed in ActivityRetainedComponent, adds that same string to the key
 * set. The two strings must stay identical for the map entry and its key to pair up.
 */
package com.lorberia.thrive.screens;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = MigrationViewModel.class
)
public final class MigrationViewModel_HiltModules {
  private MigrationViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorberia.thrive.screens.MigrationViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MigrationViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.lorberia.thrive.screens.MigrationViewModel";
    }
  }
}
