/*
 * Produces SetupNewUserUseCase objects whose only dependency is the IO-qualified
 * CoroutineDispatcher. get() pulls a dispatcher from the stored provider and builds a new use case
 * each time. newInstance serves callers that already have a dispatcher.
 */
package com.lorberia.thrive.domain.usecase.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier metadata ties the single dispatcher parameter to the IoDispatcher binding.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SetupNewUserUseCase_Factory implements Factory<SetupNewUserUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public SetupNewUserUseCase_Factory(Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SetupNewUserUseCase get() {
    // Nothing is cached here, so two calls give two distinct use cases that may share one
    // dispatcher.
    return newInstance(coroutineDispatcherProvider.get());
  }

  public static SetupNewUserUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new SetupNewUserUseCase_Factory(coroutineDispatcherProvider);
  }

  public static SetupNewUserUseCase newInstance(CoroutineDispatcher coroutineDispatcher) {
    return new SetupNewUserUseCase(coroutineDispatcher);
  }
}
