/*
 * Supplies CreateUserGameProgressUseCase instances to the dependency graph by holding one provider
 * for the repository and one for the coroutine dispatcher. get() pulls from both and hands the
 * values to newInstance, while create() only stores the providers, so nothing is resolved until
 * get() runs.
 */
package com.lorberia.thrive.domain.usecase.usergameprogress;

import com.lorberia.thrive.domain.repository.UserGameProgressRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The recorded qualifier links the dispatcher argument to the IoDispatcher binding, so its
 * provider has to supply that qualified dispatcher.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreateUserGameProgressUseCase_Factory implements Factory<CreateUserGameProgressUseCase> {
  private final Provider<UserGameProgressRepo> userGameProgressRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public CreateUserGameProgressUseCase_Factory(
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userGameProgressRepoProvider = userGameProgressRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public CreateUserGameProgressUseCase get() {
    // Resolves both providers on every call and builds a fresh use case; the factory itself caches
    // nothing.
    return newInstance(userGameProgressRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static CreateUserGameProgressUseCase_Factory create(
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new CreateUserGameProgressUseCase_Factory(userGameProgressRepoProvider, coroutineDispatcherProvider);
  }

  public static CreateUserGameProgressUseCase newInstance(
      UserGameProgressRepo userGameProgressRepo, CoroutineDispatcher coroutineDispatcher) {
    return new CreateUserGameProgressUseCase(userGameProgressRepo, coroutineDispatcher);
  }
}
