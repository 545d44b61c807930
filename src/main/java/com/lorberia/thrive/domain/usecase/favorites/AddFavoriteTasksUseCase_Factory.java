/*
 * Supplies AddFavoriteTasksUseCase objects to Dagger's graph, built from a user favorites
 * repository and a dispatcher. The factory keeps the two providers and, on each get, reads them
 * and passes the values to newInstance in constructor order. Nothing is cached, so each call
 * returns a separate use case.
 */
package com.lorberia.thrive.domain.usecase.favorites;

import com.lorberia.thrive.domain.repository.UserFavoritesRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@ScopeMetadata
public final class AddFavoriteTasksUseCase_Factory implements Factory<AddFavoriteTasksUseCase> {
  private final Provider<UserFavoritesRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public AddFavoriteTasksUseCase_Factory(Provider<UserFavoritesRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  /**
   * The repository provider is read before the dispatcher provider. A failure in either leaves no
   * use case built.
   */
  @Override
  public AddFavoriteTasksUseCase get() {
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static AddFavoriteTasksUseCase_Factory create(Provider<UserFavoritesRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new AddFavoriteTasksUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  public static AddFavoriteTasksUseCase newInstance(UserFavoritesRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new AddFavoriteTasksUseCase(repo, coroutineDispatcher);
  }
}
