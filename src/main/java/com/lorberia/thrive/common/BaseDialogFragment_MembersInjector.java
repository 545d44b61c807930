/*
 * Copies a SharedPrefManager from a Dagger Provider into BaseDialogFragment.prefManager.
 * injectMembers draws one value per call and passes it to the public static setter, which writes
 * the field with no null check.
 */
package com.lorberia.thrive.common;

import com.lorberia.thrive.store.SharedPrefManager;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Sets the preferences every dialog of the app is given.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  // Read afresh on every injectMembers call; any sharing of one preferences object across dialogs
  // comes from how this provider is scoped.
  private final Provider<SharedPrefManager> prefManagerProvider;

  public BaseDialogFragment_MembersInjector(Provider<SharedPrefManager> prefManagerProvider) {
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<BaseDialogFragment> create(Provider<SharedPrefManager> prefManagerProvider) {
    return new BaseDialogFragment_MembersInjector(prefManagerProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    injectPrefManager(instance, prefManagerProvider.get());
  }

  @InjectedFieldSignature("com.lorberia.thrive.common.BaseDialogFragment.prefManager")
  public static void injectPrefManager(BaseDialogFragment instance, SharedPrefManager prefManager) {
    instance.prefManager = prefManager;
  }
}
