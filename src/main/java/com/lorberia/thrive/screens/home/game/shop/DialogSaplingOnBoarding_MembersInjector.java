/*
 * Injects a DialogSaplingOnBoarding with the four dependencies its base dialog declares. The
 * constructor only keeps the providers. Each call to injectMembers pulls one value from every
 * provider and routes it through the static setters on BaseDialogFragment_MembersInjector, so the
 * instance is filled in the same way as any other dialog built on that base.
 */
package com.lorberia.thrive.screens.home.game.shop;

import androidx.lifecycle.ViewModelProvider;

import com.lorberia.thrive.common.BaseDialogFragment_MembersInjector;
import com.lorberia.thrive.common.utils.ActivityHelper;
import com.lorberia.thrive.common.utils.ResourceProvider;
import com.lorberia.thrive.store.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialogSaplingOnBoarding_MembersInjector implements MembersInjector<DialogSaplingOnBoarding> {
  private final Provider<ActivityHelper> mActivityHelperProvider;

  private final Provider<ResourceProvider> mResourceProvider;

  private final Provider<SharedPrefManager> mPreferenceUtilsProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public DialogSaplingOnBoarding_MembersInjector(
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
   * Returns a new injector on every call; callers receive it only through the MembersInjector
   * interface.
   */
  public static MembersInjector<DialogSaplingOnBoarding> create(
      Provider<ActivityHelper> mActivityHelperProvider,
      Provider<ResourceProvider> mResourceProvider,
      Provider<SharedPrefManager> mPreferenceUtilsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new DialogSaplingOnBoarding_MembersInjector(mActivityHelperProvider, mResourceProvider, mPreferenceUtilsProvider, factoryProvider);
  }

  @Override
  public void injectMembers(DialogSaplingOnBoarding instance) {
    // The setters target base-class fields, and the providers are consulted here rather than when
    // the injector was built. A scoped binding hands back the same object on every call, while an
    // unscoped one creates a new object for each injection.
    BaseDialogFragment_MembersInjector.injectMActivityHelper(instance, mActivityHelperProvider.get());
    BaseDialogFragment_MembersInjector.injectMResourceProvider(instance, mResourceProvider.get());
    BaseDialogFragment_MembersInjector.injectMPreferenceUtils(instance, mPreferenceUtilsProvider.get());
    BaseDialogFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
  }
}
