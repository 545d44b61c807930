/*
 * Supplies a FragmentHabitCoachConnect with the dependencies its two base classes expect. The
 * activity helper, resource provider and preference manager go through the BaseFragment injector.
 * A single ViewModelProvider.Factory provider feeds both the BaseFragment factory field and the
 * VMBaseFragment view-model factory field. Providers are only stored at construction, and
 * injectMembers reads them when a fragment instance is passed in.
 */
package com.lorberia.thrive.screens.home.habitcoach;

import androidx.lifecycle.ViewModelProvider;

import com.lorberia.thrive.common.BaseFragment_MembersInjector;
import com.lorberia.thrive.common.VMBaseFragment_MembersInjector;
import com.lorberia.thrive.common.utils.ActivityHelper;
import com.lorberia.thrive.common.utils.ResourceProvider;
import com.lorberia.thrive.store.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentHabitCoachConnect_MembersInjector implements MembersInjector<FragmentHabitCoachConnect> {
  private final Provider<ActivityHelper> mActivityHelperProvider;

  private final Provider<ResourceProvider> mResourceProvider;

  private final Provider<SharedPrefManager> mPreferenceUtilsProvider;

  /**
   * Backs both factory fields set in injectMembers.
   */
  private final Provider<ViewModelProvider.Factory> factoryAndViewModelFactoryProvider;

  public FragmentHabitCoachConnect_MembersInjector(
      Provider<ActivityHelper> mActivityHelperProvider,
      Provider<ResourceProvider> mResourceProvider,
      Provider<SharedPrefManager> mPreferenceUtilsProvider,
      Provider<ViewModelProvider.Factory> factoryAndViewModelFactoryProvider) {
    this.mActivityHelperProvider = mActivityHelperProvider;
    this.mResourceProvider = mResourceProvider;
    this.mPreferenceUtilsProvider = mPreferenceUtilsProvider;
    this.factoryAndViewModelFactoryProvider = factoryAndViewModelFactoryProvider;
  }

  public static MembersInjector<FragmentHabitCoachConnect> create(
      Provider<ActivityHelper> mActivityHelperProvider,
      Provider<ResourceProvider> mResourceProvider,
      Provider<SharedPrefManager> mPreferenceUtilsProvider,
      Provider<ViewModelProvider.Factory> factoryAndViewModelFactoryProvider) {
    return new FragmentHabitCoachConnect_MembersInjector(mActivityHelperProvider, mResourceProvider, mPreferenceUtilsProvider, factoryAndViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FragmentHabitCoachConnect instance) {
    BaseFragment_MembersInjector.injectMActivityHelper(instance, mActivityHelperProvider.get());
    BaseFragment_MembersInjector.injectMResourceProvider(instance, mResourceProvider.get());
    BaseFragment_MembersInjector.injectMPreferenceUtils(instance, mPreferenceUtilsProvider.get());
    // get() is called once for each of the two fields, so they hold the same Factory object only
    // when this provider returns the same instance on every call, as a scoped binding does.
    BaseFragment_MembersInjector.injectFactory(instance, factoryAndViewModelFactoryProvider.get());
    VMBaseFragment_MembersInjector.injectViewModelFactory(instance, factoryAndViewModelFactoryProvider.get());
  }
}
