/*
 * Fills the fragmentInjector field of a ModuleRootFragment with a fragment
 * DispatchingAndroidInjector taken from its provider. injectMembers does one provider lookup per
 * call and delegates to the static setter. That setter can also be called directly with a
 * dispatcher already in hand.
 */
package com.lorberia.thrive.common.dagger;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ModuleRootFragment_MembersInjector implements MembersInjector<ModuleRootFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public ModuleRootFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<ModuleRootFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new ModuleRootFragment_MembersInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(ModuleRootFragment instance) {
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  /**
   * The field is assigned here directly, so it must be visible within this package; a repeat call
   * simply replaces the value.
   */
  public static void injectFragmentInjector(ModuleRootFragment instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
