/*
 * Supplies Gson instances by delegating to CoreModule.provideGson, rejecting a null result with a
 * NullPointerException.
 */
package com.lorberia.thrive.common.dagger.core;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideGsonFactory implements Factory<Gson> {
  private final CoreModule module;

  public CoreModule_ProvideGsonFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return proxyProvideGson(module);
  }

  public static CoreModule_ProvideGsonFactory create(CoreModule module) {
    return new CoreModule_ProvideGsonFactory(module);
  }

  /**
   * Nothing is cached here, so every get() reaches the module; DaggerCoreComponent wraps this
   * factory in DoubleCheck so its graph shares one Gson.
   */
  public static Gson proxyProvideGson(CoreModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
