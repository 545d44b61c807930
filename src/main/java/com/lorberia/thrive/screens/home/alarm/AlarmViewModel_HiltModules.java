/*
 * Registers AlarmViewModel with Hilt's view model lookup in two halves: BindsModule puts the
 * instance into a string-keyed ViewModel map in the view model component, and KeyModule adds the
 * same key to a string set in the activity-retained component.
 */
package com.lorberia.thrive.screens.home.alarm;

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
    topLevelClass = AlarmViewModel.class
)
public final class AlarmViewModel_HiltModules {
  private AlarmViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string KeyModule.provide returns must be identical, since both name the
     * same view model class.
     */
    @Binds
    @IntoMap
    @StringKey("com.lorberia.thrive.screens.home.alarm.AlarmViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AlarmViewModel vm);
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
      return "com.lorberia.thrive.screens.home.alarm.AlarmViewModel";
    }
  }
}
