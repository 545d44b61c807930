/*
 * Supplies the application Context by calling
 * provideApplicationContext$atom_productionHabitRelease on a held AppModule instance, with the
 * Application from its provider. Unlike the ActivityModule factories, the module method is called
 * on an instance, so the module object is stored and passed along. A null result fails in
 * checkNotNull with the message shown.
 */
package com.lorberia.thrive.common.dagger;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApplicationContext$atom_productionHabitReleaseFactory implements Factory<Context> {
  /**
   * Set at construction; it is required because the provide method is called on an instance rather
   * than statically.
   */
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideApplicationContext$atom_productionHabitReleaseFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return proxyProvideApplicationContext$atom_productionHabitRelease(module, applicationProvider.get());
  }

  public static AppModule_ProvideApplicationContext$atom_productionHabitReleaseFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideApplicationContext$atom_productionHabitReleaseFactory(module, applicationProvider);
  }

  /**
   * Takes the module as an explicit first argument so it can be called without a factory.
   */
  public static Context proxyProvideApplicationContext$atom_productionHabitRelease(
      AppModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideApplicationContext$atom_productionHabitRelease(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
