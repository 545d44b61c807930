/*
 * Assembles GetNextJourneyUseCase objects from eight dependencies: five other use cases, the user
 * journeys repository, a MoshiConverter and the IoDispatcher dispatcher. Each dependency arrives
 * as a provider that the constructor or create() stores. get() resolves all eight and hands them
 * to newInstance, so the nested use cases are obtained only when this one is built.
 */
package com.lorberia.thrive.domain.usecase.userjourneys;

import com.lorberia.thrive.data.MoshiConverter;
import com.lorberia.thrive.domain.repository.UserJourneysRepo;
import com.lorberia.thrive.domain.usecase.journey.GetAllAvailableJourneysUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetJourneyPriorityUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;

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
public final class GetNextJourneyUseCase_Factory implements Factory<GetNextJourneyUseCase> {
  // The eight provider fields are assigned once in the constructor and never reassigned; their
  // declaration order matches the parameter order of get(), create() and newInstance.
  private final Provider<GetJourneyPriorityUseCase> getJourneyPriorityUseCaseProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider;

  private final Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider;

  // This use case comes from the same package, so GetNextJourneyUseCase depends on
  // GetAllUserJourneysUseCase and also directly on the UserJourneysRepo that
  // GetAllUserJourneysUseCase takes.
  private final Provider<GetAllUserJourneysUseCase> getAllUserJourneysUseCaseProvider;

  private final Provider<UserJourneysRepo> repoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  // No argument is null-checked; a null provider is stored as it is and fails with a
  // NullPointerException only when get() calls it.
  public GetNextJourneyUseCase_Factory(
      Provider<GetJourneyPriorityUseCase> getJourneyPriorityUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<GetAllUserJourneysUseCase> getAllUserJourneysUseCaseProvider,
      Provider<UserJourneysRepo> repoProvider, Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getJourneyPriorityUseCaseProvider = getJourneyPriorityUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getAllAvailableJourneysUseCaseProvider = getAllAvailableJourneysUseCaseProvider;
    this.getJourneySectionByRankUseCaseProvider = getJourneySectionByRankUseCaseProvider;
    this.getAllUserJourneysUseCaseProvider = getAllUserJourneysUseCaseProvider;
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetNextJourneyUseCase get() {
    // Java evaluates arguments from left to right, so the providers are resolved in declaration
    // order, the priority use case first and the dispatcher last. A provider that throws stops
    // construction before the rest are queried, and each successful call returns a new use case.
    return newInstance(getJourneyPriorityUseCaseProvider.get(), getUserUseCaseProvider.get(), getAllAvailableJourneysUseCaseProvider.get(), getJourneySectionByRankUseCaseProvider.get(), getAllUserJourneysUseCaseProvider.get(), repoProvider.get(), moshiConverterProvider.get(), coroutineDispatcherProvider.get());
  }

  // Only wraps the providers; unlike get(), it resolves nothing, so building this factory builds
  // none of the nested use cases.
  public static GetNextJourneyUseCase_Factory create(
      Provider<GetJourneyPriorityUseCase> getJourneyPriorityUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<GetAllUserJourneysUseCase> getAllUserJourneysUseCaseProvider,
      Provider<UserJourneysRepo> repoProvider, Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetNextJourneyUseCase_Factory(getJourneyPriorityUseCaseProvider, getUserUseCaseProvider, getAllAvailableJourneysUseCaseProvider, getJourneySectionByRankUseCaseProvider, getAllUserJourneysUseCaseProvider, repoProvider, moshiConverterProvider, coroutineDispatcherProvider);
  }

  // Takes already resolved values in the same order as the use case constructor and builds the use
  // case without touching any provider.
  public static GetNextJourneyUseCase newInstance(GetJourneyPriorityUseCase getJourneyPriorityUseCase,
      GetUserUseCase getUserUseCase,
      GetAllAvailableJourneysUseCase getAllAvailableJourneysUseCase,
      GetJourneySectionByRankUseCase getJourneySectionByRankUseCase,
      GetAllUserJourneysUseCase getAllUserJourneysUseCase, UserJourneysRepo repo,
      MoshiConverter moshiConverter, CoroutineDispatcher coroutineDispatcher) {
    return new GetNextJourneyUseCase(getJourneyPriorityUseCase, getUserUseCase, getAllAvailableJourneysUseCase, getJourneySectionByRankUseCase, getAllUserJourneysUseCase, repo, moshiConverter, coroutineDispatcher);
  }
}
