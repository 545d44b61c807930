/*
 * Builds MigrateUserUseCase objects whose only dependency is a CoroutineDispatcher; no repository
 * is passed in, so whatever data the use case touches is not supplied through this factory.
 */
package com.lorberia.thrive.domain.usecase.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class MigrateUserUseCase_Factory implements Factory<MigrateUserUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public MigrateUserUseCase_Factory(Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  /**
   * Resolves the dispatcher provider and builds a new use case on every call; nothing is cached
   * between calls.
   */
  @Override
  public MigrateUserUseCase get() {
    return newInstance(coroutineDispatcherProvider.get());
  }

  public static MigrateUserUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new MigrateUserUseCase_Factory(coroutineDispatcherProvider);
  }

  public static MigrateUserUseCase newInstance(CoroutineDispatcher coroutineDispatcher) {
    return new MigrateUserUseCase(coroutineDispatcher);
  }
}
