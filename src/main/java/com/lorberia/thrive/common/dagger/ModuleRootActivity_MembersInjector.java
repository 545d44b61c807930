/*
 * Sets the fragmentInjector field of a ModuleRootActivity from a provider of the fragment
 * dispatcher. VMBaseActivity_MembersInjector calls the static injectFragmentInjector directly, so
 * this setter also fills the field for that subclass. The field is written first there, before the
 * base activity fields.
 */
package com.lorberia.thrive.common.dagger;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ModuleRootActivity_MembersInjector implements MembersInjector<ModuleRootActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public ModuleRootActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<ModuleRootActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new ModuleRootActivity_MembersInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(ModuleRootActivity instance) {
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  /**
   * A plain field assignment, so it overwrites any earlier value and accepts null without
   * complaint.
   */
  public static void injectFragmentInjector(ModuleRootActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
