/*
 * Fills the base dialog fragment fields of a DialogAddSuccess from four held providers. create and
 * the constructor only store the providers. injectMembers calls get() on each one and passes the
 * result to the shared BaseDialogFragment_MembersInjector setters. This is the same wiring the
 * shop and sapling-details dialogs use, since all of them rely on BaseDialogFragment's fields.
 */
package com.lorberia.thrive.screens.home.game.shop;

import androidx.lifecycle.ViewModelProvider;

import com.lorberia.thrive.common.BaseDialogFragment_MembersInjector;
import com.lorberia.thrive.common.utils.ActivityHelper;
import com.lorberia.thrive.common.utils.ResourceProvider;
import com.lorberia.thrive.store.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialogAddSuccess_MembersInjector implements MembersInjector<DialogAddSuccess> {
  private final Provider<ActivityHelper> mActivityHelperProvider;

  private final Provider<ResourceProvider> mResourceProvider;

  private final Provider<SharedPrefManager> mPreferenceUtilsProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public DialogAddSuccess_MembersInjector(Provider<ActivityHelper> mActivityHelperProvider,
      Provider<ResourceProvider> mResourceProvider,
      Provider<SharedPrefManager> mPreferenceUtilsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    this.mActivityHelperProvider = mActivityHelperProvider;
    this.mResourceProvider = mResourceProvider;
    this.mPreferenceUtilsProvider = mPreferenceUtilsProvider;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<DialogAddSuccess> create(
      Provider<ActivityHelper> mActivityHelperProvider,
      Provider<ResourceProvider> mResourceProvider,
      Provider<SharedPrefManager> mPreferenceUtilsProvider,
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new DialogAddSuccess_MembersInjector(mActivityHelperProvider, mResourceProvider, mPreferenceUtilsProvider, factoryProvider);
  }

  /**
   * Must run before the dialog uses its base-class helpers or view-model factory, because those
   * fields stay unset until these four setters have run.
   */
  @Override
  public void injectMembers(DialogAddSuccess instance) {
    BaseDialogFragment_MembersInjector.injectMActivityHelper(instance, mActivityHelperProvider.get());
    BaseDialogFragment_MembersInjector.injectMResourceProvider(instance, mResourceProvider.get());
    BaseDialogFragment_MembersInjector.injectMPreferenceUtils(instance, mPreferenceUtilsProvider.get());
    BaseDialogFragment_MembersInjector.injectFactory(instance, factoryProvider.get());
  }
}
