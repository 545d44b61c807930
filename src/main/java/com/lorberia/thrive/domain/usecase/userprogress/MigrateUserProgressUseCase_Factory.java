/*
 * Builds MigrateUserProgressUseCase instances for Dagger. The use case's only dependency is the
 * IoDispatcher-qualified dispatcher, which is fetched from its provider on each get call and
 * passed through newInstance.
 */
package com.lorberia.thrive.domain.usecase.userprogress;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class MigrateUserProgressUseCase_Factory implements Factory<MigrateUserProgressUseCase> {
  /**
   * This is the single dependency, and the qualifier metadata on the class identifies it as the
   * IoDispatcher binding.
   */
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public MigrateUserProgressUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public MigrateUserProgressUseCase get() {
    // Yields a new use case per call because the binding carries no scope.
    return newInstance(coroutineDispatcherProvider.get());
  }

  public static MigrateUserProgressUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new MigrateUserProgressUseCase_Factory(coroutineDispatcherProvider);
  }

  public static MigrateUserProgressUseCase newInstance(CoroutineDispatcher coroutineDispatcher) {
    return new MigrateUserProgressUseCase(coroutineDispatcher);
  }
}
