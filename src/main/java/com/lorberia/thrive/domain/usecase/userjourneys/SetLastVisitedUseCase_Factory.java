/*
 * Builds SetLastVisitedUseCase objects for Dagger. It holds a repository provider and a dispatcher
 * provider and resolves both on each get(). It then hands the resolved pair to newInstance, which
 * calls the constructor, so each get() returns a new use case object.
 */
package com.lorberia.thrive.domain.usecase.userjourneys;

import com.lorberia.thrive.domain.repository.UserJourneysRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SetLastVisitedUseCase_Factory implements Factory<SetLastVisitedUseCase> {
  // Providers defer resolution to get(). Sharing of the returned objects is decided by their
  // bindings.
  private final Provider<UserJourneysRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public SetLastVisitedUseCase_Factory(Provider<UserJourneysRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SetLastVisitedUseCase get() {
    // The repository is resolved before the dispatcher, and an exception from either stops
    // construction.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  // Only wraps the constructor.
  public static SetLastVisitedUseCase_Factory create(Provider<UserJourneysRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new SetLastVisitedUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  // Builds the use case from already resolved values, without a Factory.
  public static SetLastVisitedUseCase newInstance(UserJourneysRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new SetLastVisitedUseCase(repo, coroutineDispatcher);
  }
}
