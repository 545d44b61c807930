/*
 * Fills the base dialog fragment fields of the shop dialog DialogFragmentShop. The four providers
 * given to create or the constructor are kept. Each injectMembers call resolves them with get()
 * and passes the values to the shared BaseDialogFragment_MembersInjector setters. Among them is
 * the ViewModelProvider.Factory field that the base fragment gets, alongside its ShopViewModel
 * type.
 */
package com.lorberia.thrive.screens.home.game.shop;

import androidx.lifecycle.ViewModelProvider;

import com.lorberia.thrive.common.BaseDialogFragment_MembersInjector;
import com.lorberia.thrive.common.utils.ActivityHelper;
import com.lorberia.thrive.common.utils.ResourceProvider;
import com.lorberia.thrive.store.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialogFragmentShop_MembersInjector implements MembersInjector<DialogFragmentShop> {
  private final Provider<ActivityHelper> mActivityHelperProvider;

  private final Provider<ResourceProvider> mResourceProvider;

  private final Provider<SharedPrefManager> mPreferenceUtilsProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public DialogFragmentShop_MembersInjector(Provider<ActivityHelper> mActivityHelperProvider,
      Provider<ResourceProvider> mResourceProvider,
      Provider<SharedPrefManager> mPreferenceUtilsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.mActivityHelperProvider = mActivityHelperProvider;
    this.mResourceProvider = mResourceProvider;
    this.mPreferenceUtilsProvider = mPreferenceUtilsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<DialogFragmentShop> create(
      Provider<ActivityHelper> mActivityHelperProvider,
      Provider<ResourceProvider> mResourceProvider,
      Provider<SharedPrefManager> mPreferenceUtilsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new DialogFragmentShop_MembersInjector(mActivityHelperProvider, mResourceProvider, mPreferenceUtilsProvider, factoryProvider);
  }

  /**
   * Until this runs, the shop's inherited helper, resource, preference and factory fields are
   * unset.
   */
  @Override
  public void injectMembers(DialogFragmentShop instance) {
    BaseDialogFragment_MembersInjector.injectMActivityHelper(instance, mActivityHelperProvider.get());
    BaseDialogFragment_MembersInjector.injectMResourceProvider(instance, mResourceProvider.get());
    BaseDialogFragment_MembersInjector.injectMPreferenceUtils(instance, mPreferenceUtilsProvider.get());
    BaseDialogFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
  }
}
