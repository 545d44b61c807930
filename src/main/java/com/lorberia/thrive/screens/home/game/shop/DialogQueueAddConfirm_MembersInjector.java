/*
 * Fills the base-dialog dependencies of a DialogQueueAddConfirm. Four javax.inject providers are
 * stored at construction, and injectMembers later asks each one for a value and passes it to the
 * matching BaseDialogFragment_MembersInjector setter. Nothing is read from the providers until
 * injectMembers runs, so the values reflect the bindings at the moment of injection.
 */
package com.lorberia.thrive.screens.home.game.shop;

import androidx.lifecycle.ViewModelProvider;

import com.lorberia.thrive.common.BaseDialogFragment_MembersInjector;
import com.lorberia.thrive.common.utils.ActivityHelper;
import com.lorberia.thrive.common.utils.ResourceProvider;
import com.lorberia.thrive.store.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialogQueueAddConfirm_MembersInjector implements MembersInjector<DialogQueueAddConfirm> {
  private final Provider<ActivityHelper> mActivityHelperProvider;

  private final Provider<ResourceProvider> mResourceProvider;

  private final Provider<SharedPrefManager> mPreferenceUtilsProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public DialogQueueAddConfirm_MembersInjector(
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
   * Static factory the dependency graph can call instead of the constructor; it returns the
   * injector typed only as the MembersInjector interface.
   */
  public static MembersInjector<DialogQueueAddConfirm> create(
      Provider<ActivityHelper> mActivityHelperProvider,
      Provider<ResourceProvider> mResourceProvider,
      Provider<SharedPrefManager> mPreferenceUtilsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new DialogQueueAddConfirm_MembersInjector(mActivityHelperProvider, mResourceProvider, mPreferenceUtilsProvider, factoryProvider);
  }

  @Override
  public void injectMembers(DialogQueueAddConfirm instance) {
    // All four targets are fields of the base dialog, so this injector sets nothing declared on
    // DialogQueueAddConfirm itself. Each get() is made once per injection, and whether it yields a
    // new or a shared object depends on how that binding is scoped.
    BaseDialogFragment_MembersInjector.injectMActivityHelper(instance, mActivityHelperProvider.get());
    BaseDialogFragment_MembersInjector.injectMResourceProvider(instance, mResourceProvider.get());
    BaseDialogFragment_MembersInjector.injectMPreferenceUtils(instance, mPreferenceUtilsProvider.get());
    BaseDialogFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
  }
}
