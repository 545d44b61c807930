/*
 * Wraps a DispatchingAndroidInjector for activities in a ModuleActivityInjector. get() pulls the
 * dispatcher from its provider and builds a new injector on each call. newModuleActivityInjector
 * skips the provider when a dispatcher is already held.
 */
package com.lorberia.thrive.common.dagger;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModuleActivityInjector_Factory implements Factory<ModuleActivityInjector> {
  /**
   * Despite its name, it yields the activity dispatcher, not an Activity.
   */
  private final Provider<DispatchingAndroidInjector<Activity>> activityProvider;

  public ModuleActivityInjector_Factory(
      Provider<DispatchingAndroidInjector<Activity>> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ModuleActivityInjector get() {
    return new ModuleActivityInjector(activityProvider.get());
  }

  public static ModuleActivityInjector_Factory create(
      Provider<DispatchingAndroidInjector<Activity>> activityProvider) {
    return new ModuleActivityInjector_Factory(activityProvider);
  }

  public static ModuleActivityInjector newModuleActivityInjector(
      DispatchingAndroidInjector<Activity> activity) {
    return new ModuleActivityInjector(activity);
  }
}
