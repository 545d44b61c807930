/*
 * Supplies GetAllAvailableJourneysUseCase to Dagger, building it from a
 * GetAllActiveJourneysUseCase and the IoDispatcher-qualified dispatcher. This factory sits in the
 * middle of a chain. GetAllActiveJourneysUseCase_Factory makes its input from the repository and
 * converter, and GetAllAvailableJourneyPathsUseCase_Factory takes this use case as one of its
 * inputs.
 */
package com.lorberia.thrive.domain.usecase.journey;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope is named, so get makes a new object on every call.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetAllAvailableJourneysUseCase_Factory implements Factory<GetAllAvailableJourneysUseCase> {
  private final Provider<GetAllActiveJourneysUseCase> getAllActiveJourneysUseCaseProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetAllAvailableJourneysUseCase_Factory(
      Provider<GetAllActiveJourneysUseCase> getAllActiveJourneysUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getAllActiveJourneysUseCaseProvider = getAllActiveJourneysUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetAllAvailableJourneysUseCase get() {
    // Calling get also calls the active-journeys provider, so if that binding is unscoped a fresh
    // GetAllActiveJourneysUseCase is made each time as well.
    return newInstance(getAllActiveJourneysUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetAllAvailableJourneysUseCase_Factory create(
      Provider<GetAllActiveJourneysUseCase> getAllActiveJourneysUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetAllAvailableJourneysUseCase_Factory(getAllActiveJourneysUseCaseProvider, coroutineDispatcherProvider);
  }

  public static GetAllAvailableJourneysUseCase newInstance(
      GetAllActiveJourneysUseCase getAllActiveJourneysUseCase,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetAllAvailableJourneysUseCase(getAllActiveJourneysUseCase, coroutineDispatcher);
  }
}
