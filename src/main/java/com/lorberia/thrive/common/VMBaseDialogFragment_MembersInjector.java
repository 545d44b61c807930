/*
 * Fills the injected fields of a VMBaseDialogFragment from four providers. Unlike the activity
 * version, it has no setter of its own: each value, including the view model factory, goes to a
 * static method of BaseDialogFragment_MembersInjector, so every field it sets is handled by the
 * base dialog fragment's setters. The order is helper, resource provider, preference manager, then
 * factory.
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

public final class VMBaseDialogFragment_MembersInjector<M extends ViewModel, B extends ViewDataBinding>
    implements MembersInjector<VMBaseDialogFragment<M, B>> {
  private final Provider<ActivityHelper> mActivityHelperProvider;

  /**
   * Lacks the Provider suffix the other fields use, but still holds a Provider of
   * ResourceProvider, not the value itself.
   */
  private final Provider<ResourceProvider> mResourceProvider;

  private final Provider<SharedPrefManager> mPreferenceUtilsProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public VMBaseDialogFragment_MembersInjector(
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
   * Argument order must match the constructor's; the parameters differ in type, so a swap fails to
   * compile.
   */
  public static <M extends ViewModel, B extends ViewDataBinding>
      MembersInjector<VMBaseDialogFragment<M, B>> create(
          Provider<ActivityHelper> mActivityHelperProvider,
          Provider<ResourceProvider> mResourceProvider,
          Provider<SharedPrefManager> mPreferenceUtilsProvider,
          Provider<ViewModelProvider.Factory> factoryProvider) {
    return new VMBaseDialogFragment_MembersInjector<M, B>(mActivityHelperProvider, mResourceProvider, mPreferenceUtilsProvider, factoryProvider);
  }

  /**
   * No null check is made here, so a provider returning null leaves the matching field null.
   */
  @Override
  public void injectMembers(VMBaseDialogFragment<M, B> instance) {
    BaseDialogFragment_MembersInjector.injectMActivityHelper(instance, mActivityHelperProvider.get());
    BaseDialogFragment_MembersInjector.injectMResourceProvider(instance, mResourceProvider.get());
    BaseDialogFragment_MembersInjector.injectMPreferenceUtils(instance, mPreferenceUtilsProvider.get());
    BaseDialogFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
  }
}
