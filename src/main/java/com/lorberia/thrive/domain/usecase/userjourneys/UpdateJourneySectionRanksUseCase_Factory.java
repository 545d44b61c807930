/*
 * Builds UpdateJourneySectionRanksUseCase objects for Dagger. It keeps a repository provider and a
 * dispatcher provider, and resolves both on each get(). The pair is then passed to newInstance,
 * which calls the constructor, so repeated calls each give a new use case object. newInstance can
 * also be called directly with resolved values.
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
public final class UpdateJourneySectionRanksUseCase_Factory implements Factory<UpdateJourneySectionRanksUseCase> {
  // Nothing is fetched from the providers until get() runs.
  private final Provider<UserJourneysRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public UpdateJourneySectionRanksUseCase_Factory(Provider<UserJourneysRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateJourneySectionRanksUseCase get() {
    // Resolves the repository, then the dispatcher. If either throws, nothing is constructed.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  // Adds nothing beyond the constructor.
  public static UpdateJourneySectionRanksUseCase_Factory create(
      Provider<UserJourneysRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new UpdateJourneySectionRanksUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  // Order matches the constructor: repository first, dispatcher second.
  public static UpdateJourneySectionRanksUseCase newInstance(UserJourneysRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new UpdateJourneySectionRanksUseCase(repo, coroutineDispatcher);
  }
}
