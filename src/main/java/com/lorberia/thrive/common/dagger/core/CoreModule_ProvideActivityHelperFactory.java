/*
 * Hands out ActivityHelper values for the Dagger graph by calling provideActivityHelper on the
 * CoreModule it was built with; get() and the static proxy go through the same null check.
 */
package com.lorberia.thrive.common.dagger.core;

import com.lorberia.thrive.common.utils.ActivityHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideActivityHelperFactory implements Factory<ActivityHelper> {
  private final CoreModule module;

  public CoreModule_ProvideActivityHelperFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ActivityHelper get() {
    return proxyProvideActivityHelper(module);
  }

  public static CoreModule_ProvideActivityHelperFactory create(CoreModule module) {
    return new CoreModule_ProvideActivityHelperFactory(module);
  }

  /**
   * Each call asks the module again, so any reuse of one ActivityHelper comes from whatever
   * provider wraps this factory.
   */
  public static ActivityHelper proxyProvideActivityHelper(CoreModule instance) {
    return Preconditions.checkNotNull(instance.provideActivityHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
