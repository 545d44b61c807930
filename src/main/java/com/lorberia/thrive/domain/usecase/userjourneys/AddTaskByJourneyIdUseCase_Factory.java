/*
 * Supplies AddTaskByJourneyIdUseCase instances that depend on the user journeys repository and the
 * IoDispatcher coroutine dispatcher. get() resolves the two providers stored at construction and
 * passes their values to newInstance.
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
public final class AddTaskByJourneyIdUseCase_Factory implements Factory<AddTaskByJourneyIdUseCase> {
  private final Provider<UserJourneysRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public AddTaskByJourneyIdUseCase_Factory(Provider<UserJourneysRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public AddTaskByJourneyIdUseCase get() {
    // No instance is cached here, so each call resolves the repository and the dispatcher again
    // and builds a new use case.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static AddTaskByJourneyIdUseCase_Factory create(Provider<UserJourneysRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new AddTaskByJourneyIdUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  // Constructs the use case directly from resolved values; the repository comes first and the
  // dispatcher second, matching the use case constructor.
  public static AddTaskByJourneyIdUseCase newInstance(UserJourneysRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new AddTaskByJourneyIdUseCase(repo, coroutineDispatcher);
  }
}
