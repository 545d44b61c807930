/*
 * Supplies RemoveFavoriteTasksUseCase objects to Dagger's graph from a user favorites repository
 * provider and a dispatcher provider. Each get reads both providers again and hands the values to
 * newInstance, repository first, so every call returns a new use case.
 */
package com.lorberia.thrive.domain.usecase.favorites;

import com.lorberia.thrive.domain.repository.UserFavoritesRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Marks the dispatcher dependency with the IoDispatcher qualifier, so the graph resolves that
 * specific dispatcher binding.
 */
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@ScopeMetadata
public final class RemoveFavoriteTasksUseCase_Factory implements Factory<RemoveFavoriteTasksUseCase> {
  private final Provider<UserFavoritesRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public RemoveFavoriteTasksUseCase_Factory(Provider<UserFavoritesRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public RemoveFavoriteTasksUseCase get() {
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static RemoveFavoriteTasksUseCase_Factory create(Provider<UserFavoritesRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new RemoveFavoriteTasksUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  /**
   * Builds the use case straight from the given dependencies, with no providers involved.
   */
  public static RemoveFavoriteTasksUseCase newInstance(UserFavoritesRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new RemoveFavoriteTasksUseCase(repo, coroutineDispatcher);
  }
}
