/*
 * Builds UpdateDailyGoalUseCase objects from a UserGameProgressRepo provider and an IO-qualified
 * CoroutineDispatcher provider. The providers are held untouched until get(). get() resolves the
 * repository, then the dispatcher, and constructs a new use case through newInstance. Direct
 * callers of newInstance bypass the providers entirely.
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
 * The IoDispatcher qualifier selects which CoroutineDispatcher binding coroutineDispatcherProvider
 * must supply.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateDailyGoalUseCase_Factory implements Factory<UpdateDailyGoalUseCase> {
  // Named repoProvider, but it supplies the game progress repository.
  private final Provider<UserGameProgressRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public UpdateDailyGoalUseCase_Factory(Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateDailyGoalUseCase get() {
    // Each call resolves both providers again and returns a separate use case.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static UpdateDailyGoalUseCase_Factory create(Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new UpdateDailyGoalUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  public static UpdateDailyGoalUseCase newInstance(UserGameProgressRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    // Repository first, dispatcher second, matching the use case constructor.
    return new UpdateDailyGoalUseCase(repo, coroutineDispatcher);
  }
}
