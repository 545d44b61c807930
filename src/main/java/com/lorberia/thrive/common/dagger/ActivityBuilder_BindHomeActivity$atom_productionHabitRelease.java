/*
 * Registers HomeActivity for Dagger Android injection by binding the HomeActivitySubcomponent
 * builder into a map keyed by HomeActivity.class, where a dispatching injector can look it up. The
 * subcomponent installs ActivityModule and HomeActivityFragmentBuilder for that activity.
 */
package com.lorberia.thrive.common.dagger;

import com.lorberia.thrive.common.dagger.builders.HomeActivityFragmentBuilder;
import com.lorberia.thrive.screens.home.HomeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBuilder_BindHomeActivity$atom_productionHabitRelease.HomeActivitySubcomponent.class)
public abstract class ActivityBuilder_BindHomeActivity$atom_productionHabitRelease {
  /**
   * Abstract with a private constructor, so the module can never be instantiated or subclassed
   * outside itself.
   */
  private ActivityBuilder_BindHomeActivity$atom_productionHabitRelease() {}

  @Binds
  @IntoMap
  @ClassKey(HomeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HomeActivitySubcomponent.Builder builder);

  @Subcomponent(modules = {
      ActivityModule.class,
      HomeActivityFragmentBuilder.class
  })
  public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
    // Left empty because all builder behaviour comes from AndroidInjector.Builder.
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeActivity> {
    }
  }
}
