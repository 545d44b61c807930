/*
 * Supplies MigrateToMeditationJourneyUseCase instances to Dagger from eight providers: a coroutine
 * dispatcher, two repositories (UserJourneysRepo and UserRepo) and five use cases that fetch the
 * user, all user journeys, a journey by id, all available journeys and a journey section by rank.
 * Construction and create only keep the providers. Each get() resolves all eight once, in
 * constructor order, and passes them by position to newInstance, which calls the use case
 * constructor. Nothing is held between calls, so each get() yields a distinct use case.
 */
package com.lorberia.thrive.domain.usecase.journey;

import com.lorberia.thrive.domain.repository.UserJourneysRepo;
import com.lorberia.thrive.domain.repository.UserRepo;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetAllUserJourneysUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier entry shows that the dispatcher is requested under IoDispatcher, and the empty
 * scope entry records no scope for the binding.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MigrateToMeditationJourneyUseCase_Factory implements Factory<MigrateToMeditationJourneyUseCase> {
  // The first field, matching the first constructor argument of the use case; it is resolved again
  // on every get().
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<UserJourneysRepo> userJourneysRepoProvider;

  private final Provider<UserRepo> userRepoProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<GetAllUserJourneysUseCase> getAllUserJourneysUseCaseProvider;

  private final Provider<GetJourneyByIdUseCase> getJourneyByIdUseCaseProvider;

  private final Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider;

  private final Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider;

  // Only copies references, so building the factory triggers no lookup and cannot fail because of
  // a dependency.
  public MigrateToMeditationJourneyUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<UserJourneysRepo> userJourneysRepoProvider, Provider<UserRepo> userRepoProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetAllUserJourneysUseCase> getAllUserJourneysUseCaseProvider,
      Provider<GetJourneyByIdUseCase> getJourneyByIdUseCaseProvider,
      Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.userJourneysRepoProvider = userJourneysRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getAllUserJourneysUseCaseProvider = getAllUserJourneysUseCaseProvider;
    this.getJourneyByIdUseCaseProvider = getJourneyByIdUseCaseProvider;
    this.getAllAvailableJourneysUseCaseProvider = getAllAvailableJourneysUseCaseProvider;
    this.getJourneySectionByRankUseCaseProvider = getJourneySectionByRankUseCaseProvider;
  }

  @Override
  public MigrateToMeditationJourneyUseCase get() {
    // The eight provider calls are evaluated left to right. If, for instance,
    // getJourneyByIdUseCaseProvider (the sixth) throws, the five values already fetched are
    // dropped, the last two providers are never called, and no use case is created.
    return newInstance(coroutineDispatcherProvider.get(), userJourneysRepoProvider.get(), userRepoProvider.get(), getUserUseCaseProvider.get(), getAllUserJourneysUseCaseProvider.get(), getJourneyByIdUseCaseProvider.get(), getAllAvailableJourneysUseCaseProvider.get(), getJourneySectionByRankUseCaseProvider.get());
  }

  // Static form of the constructor with the same eight providers in the same order; each call
  // returns a new factory and resolves nothing.
  public static MigrateToMeditationJourneyUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<UserJourneysRepo> userJourneysRepoProvider, Provider<UserRepo> userRepoProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetAllUserJourneysUseCase> getAllUserJourneysUseCaseProvider,
      Provider<GetJourneyByIdUseCase> getJourneyByIdUseCaseProvider,
      Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider) {
    return new MigrateToMeditationJourneyUseCase_Factory(coroutineDispatcherProvider, userJourneysRepoProvider, userRepoProvider, getUserUseCaseProvider, getAllUserJourneysUseCaseProvider, getJourneyByIdUseCaseProvider, getAllAvailableJourneysUseCaseProvider, getJourneySectionByRankUseCaseProvider);
  }

  // Builds the use case from values the caller already holds, bypassing the providers. All eight
  // parameter types are different, so a misplaced argument fails to compile rather than miswiring
  // the use case.
  public static MigrateToMeditationJourneyUseCase newInstance(
      CoroutineDispatcher coroutineDispatcher, UserJourneysRepo userJourneysRepo, UserRepo userRepo,
      GetUserUseCase getUserUseCase, GetAllUserJourneysUseCase getAllUserJourneysUseCase,
      GetJourneyByIdUseCase getJourneyByIdUseCase,
      GetAllAvailableJourneysUseCase getAllAvailableJourneysUseCase,
      GetJourneySectionByRankUseCase getJourneySectionByRankUseCase) {
    return new MigrateToMeditationJourneyUseCase(coroutineDispatcher, userJourneysRepo, userRepo, getUserUseCase, getAllUserJourneysUseCase, getJourneyByIdUseCase, getAllAvailableJourneysUseCase, getJourneySectionByRankUseCase);
  }
}
