/*
 * Supplies ClearRealmDataUseCase instances to Dagger from ten providers: nine repositories and a
 * coroutine dispatcher, the one dependency the IoDispatcher qualifier metadata refers to. The
 * constructor and create only store the providers, so no dependency is resolved while the factory
 * is being built. Each call to get pulls one value from every provider and passes them through
 * newInstance to the use case constructor. Whether those values are fresh or shared is decided by
 * each Provider, not by this class.
 */
package com.lorberia.thrive.domain.usecase;

import com.lorberia.thrive.domain.repository.CohortRepo;
import com.lorberia.thrive.domain.repository.GameItemRepo;
import com.lorberia.thrive.domain.repository.ReminderRepo;
import com.lorberia.thrive.domain.repository.UserFavoritesRepo;
import com.lorberia.thrive.domain.repository.UserGameItemRepo;
import com.lorberia.thrive.domain.repository.UserGameProgressRepo;
import com.lorberia.thrive.domain.repository.UserJourneysRepo;
import com.lorberia.thrive.domain.repository.UserProgressRepo;
import com.lorberia.thrive.domain.repository.UserRepo;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ClearRealmDataUseCase_Factory implements Factory<ClearRealmDataUseCase> {
  // Each provider field is final and set once in the constructor, and get reads all of them on
  // every call.
  private final Provider<CohortRepo> cohortRepoProvider;

  private final Provider<GameItemRepo> gameItemRepositoryProvider;

  private final Provider<ReminderRepo> reminderRepoProvider;

  private final Provider<UserFavoritesRepo> userFavoritesRepoProvider;

  private final Provider<UserGameItemRepo> userGameItemRepoProvider;

  private final Provider<UserGameProgressRepo> userGameProgressRepoProvider;

  private final Provider<UserJourneysRepo> userJourneyRepoProvider;

  private final Provider<UserRepo> userRepoProvider;

  private final Provider<UserProgressRepo> userProgressRepoProvider;

  // Supplies the coroutine dispatcher, which is passed last in every parameter list here to match
  // the use case constructor.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ClearRealmDataUseCase_Factory(Provider<CohortRepo> cohortRepoProvider,
      Provider<GameItemRepo> gameItemRepositoryProvider,
      Provider<ReminderRepo> reminderRepoProvider,
      Provider<UserFavoritesRepo> userFavoritesRepoProvider,
      Provider<UserGameItemRepo> userGameItemRepoProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<UserJourneysRepo> userJourneyRepoProvider, Provider<UserRepo> userRepoProvider,
      Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.cohortRepoProvider = cohortRepoProvider;
    this.gameItemRepositoryProvider = gameItemRepositoryProvider;
    this.reminderRepoProvider = reminderRepoProvider;
    this.userFavoritesRepoProvider = userFavoritesRepoProvider;
    this.userGameItemRepoProvider = userGameItemRepoProvider;
    this.userGameProgressRepoProvider = userGameProgressRepoProvider;
    this.userJourneyRepoProvider = userJourneyRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.userProgressRepoProvider = userProgressRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // Resolves all ten providers in field order and builds a new ClearRealmDataUseCase on each call;
  // the factory caches nothing, so any reuse comes from the providers themselves.
  @Override
  public ClearRealmDataUseCase get() {
    return newInstance(cohortRepoProvider.get(), gameItemRepositoryProvider.get(), reminderRepoProvider.get(), userFavoritesRepoProvider.get(), userGameItemRepoProvider.get(), userGameProgressRepoProvider.get(), userJourneyRepoProvider.get(), userRepoProvider.get(), userProgressRepoProvider.get(), dispatcherProvider.get());
  }

  // Static entry point that wraps the providers without calling any of them, so no repository is
  // created until get runs.
  public static ClearRealmDataUseCase_Factory create(Provider<CohortRepo> cohortRepoProvider,
      Provider<GameItemRepo> gameItemRepositoryProvider,
      Provider<ReminderRepo> reminderRepoProvider,
      Provider<UserFavoritesRepo> userFavoritesRepoProvider,
      Provider<UserGameItemRepo> userGameItemRepoProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<UserJourneysRepo> userJourneyRepoProvider, Provider<UserRepo> userRepoProvider,
      Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ClearRealmDataUseCase_Factory(cohortRepoProvider, gameItemRepositoryProvider, reminderRepoProvider, userFavoritesRepoProvider, userGameItemRepoProvider, userGameProgressRepoProvider, userJourneyRepoProvider, userRepoProvider, userProgressRepoProvider, dispatcherProvider);
  }

  // Builds the use case straight from already resolved values and skips the providers; because all
  // ten parameter types differ, arguments in the wrong order fail to compile rather than fail at
  // run time.
  public static ClearRealmDataUseCase newInstance(CohortRepo cohortRepo,
      GameItemRepo gameItemRepo, ReminderRepo reminderRepo, UserFavoritesRepo userFavoritesRepo,
      UserGameItemRepo userGameItemRepo, UserGameProgressRepo userGameProgressRepo,
      UserJourneysRepo userJourneysRepo, UserRepo userRepo, UserProgressRepo userProgressRepo,
      CoroutineDispatcher dispatcher) {
    return new ClearRealmDataUseCase(cohortRepo, gameItemRepo, reminderRepo, userFavoritesRepo, userGameItemRepo, userGameProgressRepo, userJourneysRepo, userRepo, userProgressRepo, dispatcher);
  }
}
