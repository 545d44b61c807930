/*
 * Supplies GetAllAvailableJourneyPathsUseCase instances to Dagger by combining two other use cases
 * with the IoDispatcher-qualified dispatcher; one of the two comes from the userjourneys package.
 * The graph passes providers to create, and each get call resolves every provider once and hands
 * the values to newInstance. The path use case therefore sits on top of
 * GetAllAvailableJourneysUseCase, whose own factory builds it from GetAllActiveJourneysUseCase.
 */
package com.lorberia.thrive.domain.usecase.journey;

import com.lorberia.thrive.domain.usecase.userjourneys.GetAllUserJourneysUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * With no scope named, each get call builds a new path use case and asks each provider again.
 * Whether the inner use cases are shared depends only on how their own bindings are scoped.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetAllAvailableJourneyPathsUseCase_Factory implements Factory<GetAllAvailableJourneyPathsUseCase> {
  /**
   * Provider of the available-journeys use case that the path use case receives as its first
   * constructor argument.
   */
  private final Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider;

  private final Provider<GetAllUserJourneysUseCase> getAllUserJourneysUseCaseProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetAllAvailableJourneyPathsUseCase_Factory(
      Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider,
      Provider<GetAllUserJourneysUseCase> getAllUserJourneysUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getAllAvailableJourneysUseCaseProvider = getAllAvailableJourneysUseCaseProvider;
    this.getAllUserJourneysUseCaseProvider = getAllUserJourneysUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetAllAvailableJourneyPathsUseCase get() {
    // Each of the three providers is read once per call, in argument order.
    return newInstance(getAllAvailableJourneysUseCaseProvider.get(), getAllUserJourneysUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetAllAvailableJourneyPathsUseCase_Factory create(
      Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider,
      Provider<GetAllUserJourneysUseCase> getAllUserJourneysUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetAllAvailableJourneyPathsUseCase_Factory(getAllAvailableJourneysUseCaseProvider, getAllUserJourneysUseCaseProvider, coroutineDispatcherProvider);
  }

  /**
   * Lets code that already holds the two use cases and a dispatcher skip providers altogether.
   */
  public static GetAllAvailableJourneyPathsUseCase newInstance(
      GetAllAvailableJourneysUseCase getAllAvailableJourneysUseCase,
      GetAllUserJourneysUseCase getAllUserJourneysUseCase, CoroutineDispatcher coroutineDispatcher) {
    return new GetAllAvailableJourneyPathsUseCase(getAllAvailableJourneysUseCase, getAllUserJourneysUseCase, coroutineDispatcher);
  }
}
