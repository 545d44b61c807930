/*
 * Wraps a DispatchingAndroidInjector for fragments in a ModuleFragmentInjector. Each get() takes
 * the dispatcher from its provider and builds a new injector, so two calls give two distinct
 * objects. newModuleFragmentInjector is the path to use when a dispatcher is already in hand.
 */
package com.lorberia.thrive.common.dagger;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModuleFragmentInjector_Factory implements Factory<ModuleFragmentInjector> {
  /**
   * Holds the provider rather than the dispatcher, so the dispatcher is looked up again at each
   * get().
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentProvider;

  public ModuleFragmentInjector_Factory(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ModuleFragmentInjector get() {
    return new ModuleFragmentInjector(fragmentProvider.get());
  }

  public static ModuleFragmentInjector_Factory create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentProvider) {
    return new ModuleFragmentInjector_Factory(fragmentProvider);
  }

  public static ModuleFragmentInjector newModuleFragmentInjector(
      DispatchingAndroidInjector<Fragment> fragment) {
    return new ModuleFragmentInjector(fragment);
  }
}
