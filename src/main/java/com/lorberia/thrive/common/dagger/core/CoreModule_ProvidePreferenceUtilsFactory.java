/*
 * Produces the SharedPrefManager binding by reading a Context from its provider and handing it to
 * CoreModule.providePreferenceUtils; a null from the module raises a NullPointerException instead
 * of reaching callers.
 */
package com.lorberia.thrive.common.dagger.core;

import android.content.Context;

import com.lorberia.thrive.store.SharedPrefManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvidePreferenceUtilsFactory implements Factory<SharedPrefManager> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  public CoreModule_ProvidePreferenceUtilsFactory(CoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefManager get() {
    return proxyProvidePreferenceUtils(module, contextProvider.get());
  }

  public static CoreModule_ProvidePreferenceUtilsFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new CoreModule_ProvidePreferenceUtilsFactory(module, contextProvider);
  }

  /**
   * Usable without a factory instance when the caller already has a Context, and it performs the
   * same null check as get().
   */
  public static SharedPrefManager proxyProvidePreferenceUtils(CoreModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providePreferenceUtils(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
