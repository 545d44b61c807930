/*
 * Fills two BaseFragment fields, activityHelper and prefManager, from two Dagger Providers.
 * injectMembers fetches each value and hands it to its own public static setter, so either field
 * can also be set on its own.
 */
package com.lorberia.thrive.common;

import com.lorberia.thrive.common.utils.ActivityHelper;
import com.lorberia.thrive.store.SharedPrefManager;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Sets the activity helper and the preferences every fragment of the app is given.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  // Each provider is read once per injectMembers call; whether fragments share these objects is
  // decided by the providers' scoping, not here.
  private final Provider<ActivityHelper> activityHelperProvider;

  private final Provider<SharedPrefManager> prefManagerProvider;

  public BaseFragment_MembersInjector(Provider<ActivityHelper> activityHelperProvider, Provider<SharedPrefManager> prefManagerProvider) {
    this.activityHelperProvider = activityHelperProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<ActivityHelper> activityHelperProvider, Provider<SharedPrefManager> prefManagerProvider) {
    return new BaseFragment_MembersInjector(activityHelperProvider, prefManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The helper is fetched and set before the preferences. If the preferences provider throws,
    // activityHelper is already written while prefManager keeps its earlier value.
    injectActivityHelper(instance, activityHelperProvider.get());
    injectPrefManager(instance, prefManagerProvider.get());
  }

  @InjectedFieldSignature("com.lorberia.thrive.common.BaseFragment.activityHelper")
  public static void injectActivityHelper(BaseFragment instance, ActivityHelper activityHelper) {
    instance.activityHelper = activityHelper;
  }

  @InjectedFieldSignature("com.lorberia.thrive.common.BaseFragment.prefManager")
  public static void injectPrefManager(BaseFragment instance, SharedPrefManager prefManager) {
    instance.prefManager = prefManager;
  }
}
