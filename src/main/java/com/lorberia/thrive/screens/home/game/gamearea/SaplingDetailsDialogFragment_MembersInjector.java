/*
 * Fills the four base dialog fragment dependencies of a SaplingDetailsDialogFragment: an activity
 * helper, a resource provider, a shared-preference manager and a view-model factory. The
 * constructor or the static create method stores one provider for each dependency. Each
 * injectMembers call then asks every provider for a value with get() and hands it to the matching
 * static setter in BaseDialogFragment_MembersInjector. Whether repeated calls yield the same
 * object depends on how each provider is bound, not on this class.
 */
package com.lorberia.thrive.screens.home.game.gamearea;

import androidx.lifecycle.ViewModelProvider;

import com.lorberia.thrive.common.BaseDialogFragment_MembersInjector;
import com.lorberia.thrive.common.utils.ActivityHelper;
import com.lorberia.thrive.common.utils.ResourceProvider;
import com.lorberia.thrive.store.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so nothing is resolved until injectMembers runs.
 */
public final class SaplingDetailsDialogFragment_MembersInjector implements MembersInjector<SaplingDetailsDialogFragment> {
  private final Provider<ActivityHelper> mActivityHelperProvider;

  private final Provider<ResourceProvider> mResourceProvider;

  private final Provider<SharedPrefManager> mPreferenceUtilsProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public SaplingDetailsDialogFragment_MembersInjector(
      Provider<ActivityHelper> mActivityHelperProvider,
      Provider<ResourceProvider> mResourceProvider,
      Provider<SharedPrefManager> mPreferenceUtilsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.mActivityHelperProvider = mActivityHelperProvider;
    this.mResourceProvider = mResourceProvider;
    this.mPreferenceUtilsProvider = mPreferenceUtilsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<SaplingDetailsDialogFragment> create(
      Provider<ActivityHelper> mActivityHelperProvider,
      Provider<ResourceProvider> mResourceProvider,
      Provider<SharedPrefManager> mPreferenceUtilsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new SaplingDetailsDialogFragment_MembersInjector(mActivityHelperProvider, mResourceProvider, mPreferenceUtilsProvider, factoryProvider);
  }

  @Override
  public void injectMembers(SaplingDetailsDialogFragment instance) {
    // Setters run in a fixed order: activity helper, resources, preferences, then the factory. No
    // setter here checks for null, so whatever a provider returns is stored as is.
    BaseDialogFragment_MembersInjector.injectMActivityHelper(instance, mActivityHelperProvider.get());
    BaseDialogFragment_MembersInjector.injectMResourceProvider(instance, mResourceProvider.get());
    BaseDialogFragment_MembersInjector.injectMPreferenceUtils(instance, mPreferenceUtilsProvider.get());
    BaseDialogFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
  }
}
