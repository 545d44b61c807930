/*
 * Supplies the ResourceProvider binding, which needs two inputs: get() resolves a Context and then
 * a Gson from their providers and passes both to the module method, rejecting a null result.
 */
package com.lorberia.thrive.common.dagger.core;

import android.content.Context;

import com.google.gson.Gson;
import com.lorberia.thrive.common.utils.ResourceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideResource$atom_productionHabitReleaseFactory implements Factory<ResourceProvider> {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  /**
   * In DaggerCoreComponent this is the DoubleCheck-wrapped Gson provider, so the Gson passed here
   * is the single instance that component caches.
   */
  private final Provider<Gson> gsonProvider;

  public CoreModule_ProvideResource$atom_productionHabitReleaseFactory(CoreModule module,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ResourceProvider get() {
    return proxyProvideResource$atom_productionHabitRelease(module, contextProvider.get(), gsonProvider.get());
  }

  public static CoreModule_ProvideResource$atom_productionHabitReleaseFactory create(
      CoreModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new CoreModule_ProvideResource$atom_productionHabitReleaseFactory(module, contextProvider, gsonProvider);
  }

  public static ResourceProvider proxyProvideResource$atom_productionHabitRelease(CoreModule instance,
      Context context, Gson gson) {
    // A null from the module throws a NullPointerException with this message, so callers never
    // receive a missing ResourceProvider.
    return Preconditions.checkNotNull(instance.provideResource$atom_productionHabitRelease(context, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
