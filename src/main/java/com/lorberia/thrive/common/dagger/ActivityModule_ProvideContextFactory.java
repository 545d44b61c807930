/*
 * Supplies a Context by passing the BaseActivity from its provider to
 * ActivityModule.provideContext. get() delegates to proxyProvideContext, which turns a null result
 * into a NullPointerException carrying the message below instead of returning it.
 */
package com.lorberia.thrive.common.dagger;

import android.content.Context;

import com.lorberia.thrive.common.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideContextFactory implements Factory<Context> {
  private final Provider<BaseActivity> activityProvider;

  public ActivityModule_ProvideContextFactory(Provider<BaseActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Context get() {
    return proxyProvideContext(activityProvider.get());
  }

  public static ActivityModule_ProvideContextFactory create(
      Provider<BaseActivity> activityProvider) {
    return new ActivityModule_ProvideContextFactory(activityProvider);
  }

  /**
   * Static, so a caller already holding a BaseActivity can use it without building a factory.
   */
  public static Context proxyProvideContext(BaseActivity activity) {
    return Preconditions.checkNotNull(
        ActivityModule.provideContext(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
