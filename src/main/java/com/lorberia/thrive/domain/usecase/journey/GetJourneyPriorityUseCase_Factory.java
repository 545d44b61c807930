/*
 * Supplies GetJourneyPriorityUseCase to Dagger from two inputs: a JourneyRepo and the dispatcher
 * bound under IoDispatcher. Unlike the other repository-based factories beside it, it takes no
 * MoshiConverter. get resolves both providers on each call and passes them to newInstance.
 */
package com.lorberia.thrive.domain.usecase.journey;

import com.lorberia.thrive.domain.repository.JourneyRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope is named, so a new priority use case is built on each get call.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetJourneyPriorityUseCase_Factory implements Factory<GetJourneyPriorityUseCase> {
  private final Provider<JourneyRepo> journeyRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetJourneyPriorityUseCase_Factory(Provider<JourneyRepo> journeyRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.journeyRepoProvider = journeyRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetJourneyPriorityUseCase get() {
    // The repository goes first and the dispatcher second, matching the constructor's parameter
    // order.
    return newInstance(journeyRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetJourneyPriorityUseCase_Factory create(
      Provider<JourneyRepo> journeyRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetJourneyPriorityUseCase_Factory(journeyRepoProvider, coroutineDispatcherProvider);
  }

  /**
   * Static builder for callers that already hold both dependencies.
   */
  public static GetJourneyPriorityUseCase newInstance(JourneyRepo journeyRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetJourneyPriorityUseCase(journeyRepo, coroutineDispatcher);
  }
}
