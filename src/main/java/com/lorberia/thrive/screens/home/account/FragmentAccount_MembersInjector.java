/*
 * Fills the fields that FragmentAccount inherits from BaseFragment: an activity helper, a resource
 * provider, the shared-preferences manager and a ViewModel factory. The four providers come in
 * through the constructor or the static create method and are never replaced. Each injectMembers
 * call asks every provider for a value with get() at that moment and hands it to the matching
 * BaseFragment_MembersInjector setter. So whether a fragment receives shared or fresh instances
 * depends on how each provider is scoped.
 */
package com.lorberia.thrive.screens.home.account;

import androidx.lifecycle.ViewModelProvider;

import com.lorberia.thrive.common.BaseFragment_MembersInjector;
import com.lorberia.thrive.common.utils.ActivityHelper;
import com.lorberia.thrive.common.utils.ResourceProvider;
import com.lorberia.thrive.store.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentAccount_MembersInjector implements MembersInjector<FragmentAccount> {
  private final Provider<ActivityHelper> mActivityHelperProvider;

  private final Provider<ResourceProvider> mResourceProvider;

  private final Provider<SharedPrefManager> mPreferenceUtilsProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public FragmentAccount_MembersInjector(
      Provider<ActivityHelper> mActivityHelperProvider,
      Provider<ResourceProvider> mResourceProvider,
      Provider<SharedPrefManager> mPreferenceUtilsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.mActivityHelperProvider = mActivityHelperProvider;
    this.mResourceProvider = mResourceProvider;
    this.mPreferenceUtilsProvider = mPreferenceUtilsProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<FragmentAccount> create(
      Provider<ActivityHelper> mActivityHelperProvider,
      Provider<ResourceProvider> mResourceProvider,
      Provider<SharedPrefManager> mPreferenceUtilsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new FragmentAccount_MembersInjector(
        mActivityHelperProvider, mResourceProvider, mPreferenceUtilsProvider, factoryProvider);
  }

  @Override
  public void injectMembers(FragmentAccount instance) {
    // The setters run in constructor-parameter order; each one receives the fragment and a single
    // value fetched just now.
    BaseFragment_MembersInjector.injectMActivityHelper(instance, mActivityHelperProvider.get());
    BaseFragment_MembersInjector.injectMResourceProvider(instance, mResourceProvider.get());
    BaseFragment_MembersInjector.injectMPreferenceUtils(instance, mPreferenceUtilsProvider.get());
    BaseFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
  }
}
