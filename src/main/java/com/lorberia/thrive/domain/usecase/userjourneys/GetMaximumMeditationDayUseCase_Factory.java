/*
 * Builds GetMaximumMeditationDayUseCase objects from four dependencies: the user journeys
 * repository, the journey repository, a GetAllAvailableJourneysUseCase and the IoDispatcher
 * dispatcher. One use case is therefore injected into another, and this factory receives it as a
 * provider like any other dependency. The constructor and create() only store the providers, and
 * get() resolves all four and passes them to newInstance.
 */
package com.lorberia.thrive.domain.usecase.userjourneys;

import com.lorberia.thrive.domain.repository.JourneyRepo;
import com.lorberia.thrive.domain.repository.UserJourneysRepo;
import com.lorberia.thrive.domain.usecase.journey.GetAllAvailableJourneysUseCase;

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
public final class GetMaximumMeditationDayUseCase_Factory implements Factory<GetMaximumMeditationDayUseCase> {
  // Two repositories are held: repoProvider supplies UserJourneysRepo and journeyRepoProvider
  // supplies JourneyRepo, so the generic field name refers to the user journeys repository.
  private final Provider<UserJourneysRepo> repoProvider;

  private final Provider<JourneyRepo> journeyRepoProvider;

  // Resolving this provider in get() obtains the nested use case at the moment this use case is
  // built, not when the factory is created.
  private final Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetMaximumMeditationDayUseCase_Factory(Provider<UserJourneysRepo> repoProvider,
      Provider<JourneyRepo> journeyRepoProvider,
      Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.journeyRepoProvider = journeyRepoProvider;
    this.getAllAvailableJourneysUseCaseProvider = getAllAvailableJourneysUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetMaximumMeditationDayUseCase get() {
    // Resolves the providers from left to right and returns a new use case on each call.
    return newInstance(repoProvider.get(), journeyRepoProvider.get(), getAllAvailableJourneysUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetMaximumMeditationDayUseCase_Factory create(Provider<UserJourneysRepo> repoProvider,
      Provider<JourneyRepo> journeyRepoProvider,
      Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetMaximumMeditationDayUseCase_Factory(repoProvider, journeyRepoProvider, getAllAvailableJourneysUseCaseProvider, coroutineDispatcherProvider);
  }

  public static GetMaximumMeditationDayUseCase newInstance(UserJourneysRepo repo,
      JourneyRepo journeyRepo, GetAllAvailableJourneysUseCase getAllAvailableJourneysUseCase,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetMaximumMeditationDayUseCase(repo, journeyRepo, getAllAvailableJourneysUseCase, coroutineDispatcher);
  }
}
