/*
 * Supplies UpdateUserRewardsAndStreaksUseCase objects from a UserGameProgressRepo provider and an
 * IO-qualified CoroutineDispatcher provider. The two providers are stored at construction and read
 * only when get() runs. get() takes the repository, then the dispatcher, and builds a fresh use
 * case through newInstance. Direct callers of newInstance supply both values themselves.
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
 * IoDispatcher is recorded as the qualifier on the dispatcher dependency, so only that binding
 * satisfies coroutineDispatcherProvider.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateUserRewardsAndStreaksUseCase_Factory implements Factory<UpdateUserRewardsAndStreaksUseCase> {
  private final Provider<UserGameProgressRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public UpdateUserRewardsAndStreaksUseCase_Factory(Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateUserRewardsAndStreaksUseCase get() {
    // Every call asks both providers again and returns a distinct use case; a null provider field
    // fails at this point.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static UpdateUserRewardsAndStreaksUseCase_Factory create(
      Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    // Same effect as the constructor; no dependency is resolved yet.
    return new UpdateUserRewardsAndStreaksUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  public static UpdateUserRewardsAndStreaksUseCase newInstance(UserGameProgressRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new UpdateUserRewardsAndStreaksUseCase(repo, coroutineDispatcher);
  }
}
