/*
 * Copies an ActivityHelper from a Dagger Provider into BaseActivity.activityHelper. injectMembers
 * draws one value per call and hands it to the public static setter, which can also be called
 * directly with a helper the caller already holds.
 */
package com.lorberia.thrive.common;

import com.lorberia.thrive.common.utils.ActivityHelper;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Sets the activity helper every activity of the app is given.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  // Read once per injectMembers call, so whether activities share one helper depends on how this
  // provider is scoped, not on this class.
  private final Provider<ActivityHelper> activityHelperProvider;

  public BaseActivity_MembersInjector(Provider<ActivityHelper> activityHelperProvider) {
    this.activityHelperProvider = activityHelperProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<ActivityHelper> activityHelperProvider) {
    return new BaseActivity_MembersInjector(activityHelperProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectActivityHelper(instance, activityHelperProvider.get());
  }

  @InjectedFieldSignature("com.lorberia.thrive.common.BaseActivity.activityHelper")
  public static void injectActivityHelper(BaseActivity instance, ActivityHelper activityHelper) {
    instance.activityHelper = activityHelper;
  }
}
