/*
 * Builds SetActiveUserJourneySectionRankAndIdUseCase objects for Dagger from a repository provider
 * and a dispatcher provider. create stores the two providers. Each get() resolves both and passes
 * them to newInstance, which runs the constructor, so every call yields a new use case object.
 * newInstance is also usable on its own with ready instances.
 */
package com.lorberia.thrive.domain.usecase.userjourneys;

import com.lorberia.thrive.domain.repository.UserJourneysRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The listed qualifier must have a matching binding in the graph for the dependency that carries
 * it.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SetActiveUserJourneySectionRankAndIdUseCase_Factory implements Factory<SetActiveUserJourneySectionRankAndIdUseCase> {
  // Resolution of both dependencies waits until get() runs.
  private final Provider<UserJourneysRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public SetActiveUserJourneySectionRankAndIdUseCase_Factory(
      Provider<UserJourneysRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SetActiveUserJourneySectionRankAndIdUseCase get() {
    // Resolves the repository first, then the dispatcher. If either provider throws, no use case
    // is built.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  // Same result as calling the constructor. It adds no caching.
  public static SetActiveUserJourneySectionRankAndIdUseCase_Factory create(
      Provider<UserJourneysRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new SetActiveUserJourneySectionRankAndIdUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  // The repository comes first and the dispatcher second, matching the constructor.
  public static SetActiveUserJourneySectionRankAndIdUseCase newInstance(UserJourneysRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new SetActiveUserJourneySectionRankAndIdUseCase(repo, coroutineDispatcher);
  }
}
