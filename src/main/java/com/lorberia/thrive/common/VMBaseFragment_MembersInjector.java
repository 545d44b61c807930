/*
 * Fills the injected fields of a VMBaseFragment, first through four BaseFragment_MembersInjector
 * setters and then through its own injectViewModelFactory. A single provider feeds two fields, the
 * base class's factory and this class's viewModelFactory, so both come from the same binding.
 * get() is called twice on that provider, so whether the two fields hold the same object depends
 * on that provider's scoping.
 */
package com.lorberia.thrive.common;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorberia.thrive.common.utils.ActivityHelper;
import com.lorberia.thrive.common.utils.ResourceProvider;
import com.lorberia.thrive.store.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VMBaseFragment_MembersInjector<M extends ViewModel, B extends ViewDataBinding>
    implements MembersInjector<VMBaseFragment<M, B>> {
  private final Provider<ActivityHelper> mActivityHelperProvider;

  private final Provider<ResourceProvider> mResourceProvider;

  private final Provider<SharedPrefManager> mPreferenceUtilsProvider;

  /**
   * Backs both the factory and the viewModelFactory fields, which is why one provider carries both
   * names.
   */
  private final Provider<ViewModelProvider.Factory> factoryAndViewModelFactoryProvider;

  public VMBaseFragment_MembersInjector(
      Provider<ActivityHelper> mActivityHelperProvider,
      Provider<ResourceProvider> mResourceProvider,
      Provider<SharedPrefManager> mPreferenceUtilsProvider,
      Provider<ViewModelProvider.Factory> factoryAndViewModelFactoryProvider) {
    this.mActivityHelperProvider = mActivityHelperProvider;
    this.mResourceProvider = mResourceProvider;
    this.mPreferenceUtilsProvider = mPreferenceUtilsProvider;
    this.factoryAndViewModelFactoryProvider = factoryAndViewModelFactoryProvider;
  }

  public static <M extends ViewModel, B extends ViewDataBinding>
      MembersInjector<VMBaseFragment<M, B>> create(
          Provider<ActivityHelper> mActivityHelperProvider,
          Provider<ResourceProvider> mResourceProvider,
          Provider<SharedPrefManager> mPreferenceUtilsProvider,
          Provider<ViewModelProvider.Factory> factoryAndViewModelFactoryProvider) {
    return new VMBaseFragment_MembersInjector<M, B>(mActivityHelperProvider, mResourceProvider, mPreferenceUtilsProvider, factoryAndViewModelFactoryProvider);
  }

  /**
   * The base setters run before injectViewModelFactory, so the subclass field is the last one
   * written.
   */
  @Override
  public void injectMembers(VMBaseFragment<M, B> instance) {
    BaseFragment_MembersInjector.injectMActivityHelper(instance, mActivityHelperProvider.get());
    BaseFragment_MembersInjector.injectMResourceProvider(instance, mResourceProvider.get());
    BaseFragment_MembersInjector.injectMPreferenceUtils(instance, mPreferenceUtilsProvider.get());
    BaseFragment_MembersInjector.injectFactory(instance, factoryAndViewModelFactoryProvider.get());
    // A second get() rather than reusing the earlier value; an unscoped provider may return a
    // different instance from the one given to injectFactory.
    injectViewModelFactory(instance, factoryAndViewModelFactoryProvider.get());
  }

  /**
   * A direct field write with no check, so passing null leaves viewModelFactory null.
   */
  public static <M extends ViewModel, B extends ViewDataBinding> void injectViewModelFactory(
      VMBaseFragment<M, B> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
