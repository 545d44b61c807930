/*
 * Builds UpdateUserGameProgressUseCase objects from a UserGameProgressRepo provider and an
 * IO-qualified CoroutineDispatcher provider. The factory holds the providers without touching them
 * until get() runs. get() resolves the repository first, then the dispatcher, and constructs a new
 * use case through newInstance. Callers holding both values can use newInstance directly.
 */
package com.lorberia.thrive.domain.usecase.user;

import com.lorberia.thrive.domain.repository.UserGameProgressRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * IoDispatcher in this metadata is the qualifier the dispatcher binding must carry.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateUserGameProgressUseCase_Factory implements Factory<UpdateUserGameProgressUseCase> {
  // Despite the generic name, this provider yields the game progress repository.
  private final Provider<UserGameProgressRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public UpdateUserGameProgressUseCase_Factory(Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateUserGameProgressUseCase get() {
    // A fresh use case on each call; a null provider field would throw here rather than at
    // construction.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static UpdateUserGameProgressUseCase_Factory create(
      Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new UpdateUserGameProgressUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  public static UpdateUserGameProgressUseCase newInstance(UserGameProgressRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    // Repository first, dispatcher second, as the use case constructor expects.
    return new UpdateUserGameProgressUseCase(repo, coroutineDispatcher);
  }
}
