/*
 * Supplies ResetLocalUserDataUseCase instances to Dagger from thirteen providers: twelve
 * repositories and a coroutine dispatcher marked with the IoDispatcher qualifier. The repositories
 * cover cohorts, game items, reminders, favorites, user game items and progress, journeys, users,
 * content and rewards. The constructor and create only store the providers, and get resolves all
 * thirteen on each call. get then passes them in one fixed order through newInstance to the use
 * case constructor. The list is the clear-data factory's nine repositories, then JourneyRepo,
 * ContentRepo and RewardsRepo, then the dispatcher.
 */
package com.lorberia.thrive.domain.usecase;

import com.lorberia.thrive.domain.repository.CohortRepo;
import com.lorberia.thrive.domain.repository.ContentRepo;
import com.lorberia.thrive.domain.repository.GameItemRepo;
import com.lorberia.thrive.domain.repository.JourneyRepo;
import com.lorberia.thrive.domain.repository.ReminderRepo;
import com.lorberia.thrive.domain.repository.RewardsRepo;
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
public final class ResetLocalUserDataUseCase_Factory implements Factory<ResetLocalUserDataUseCase> {
  // Each provider is final and stored once, and none of them is called before get.
  private final Provider<CohortRepo> cohortRepoProvider;

  private final Provider<GameItemRepo> gameItemRepositoryProvider;

  private final Provider<ReminderRepo> reminderRepoProvider;

  private final Provider<UserFavoritesRepo> userFavoritesRepoProvider;

  private final Provider<UserGameItemRepo> userGameItemRepoProvider;

  private final Provider<UserGameProgressRepo> userGameProgressRepoProvider;

  private final Provider<UserJourneysRepo> userJourneyRepoProvider;

  private final Provider<UserRepo> userRepoProvider;

  private final Provider<UserProgressRepo> userProgressRepoProvider;

  // JourneyRepo, ContentRepo and RewardsRepo follow the nine repositories shared with the
  // clear-data factory. Any new dependency must sit at the same position in the constructor,
  // create, get and newInstance.
  private final Provider<JourneyRepo> journeyRepoProvider;

  private final Provider<ContentRepo> contentRepoProvider;

  private final Provider<RewardsRepo> rewardsRepoProvider;

  // The dispatcher stays last in every parameter list, matching the use case constructor.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ResetLocalUserDataUseCase_Factory(Provider<CohortRepo> cohortRepoProvider,
      Provider<GameItemRepo> gameItemRepositoryProvider,
      Provider<ReminderRepo> reminderRepoProvider,
      Provider<UserFavoritesRepo> userFavoritesRepoProvider,
      Provider<UserGameItemRepo> userGameItemRepoProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<UserJourneysRepo> userJourneyRepoProvider, Provider<UserRepo> userRepoProvider,
      Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<JourneyRepo> journeyRepoProvider, Provider<ContentRepo> contentRepoProvider,
      Provider<RewardsRepo> rewardsRepoProvider,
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
    this.journeyRepoProvider = journeyRepoProvider;
    this.contentRepoProvider = contentRepoProvider;
    this.rewardsRepoProvider = rewardsRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // Calls each provider once per invocation in field order, so providers that build new objects
  // give each use case its own set of dependencies.
  @Override
  public ResetLocalUserDataUseCase get() {
    return newInstance(cohortRepoProvider.get(), gameItemRepositoryProvider.get(), reminderRepoProvider.get(), userFavoritesRepoProvider.get(), userGameItemRepoProvider.get(), userGameProgressRepoProvider.get(), userJourneyRepoProvider.get(), userRepoProvider.get(), userProgressRepoProvider.get(), journeyRepoProvider.get(), contentRepoProvider.get(), rewardsRepoProvider.get(), dispatcherProvider.get());
  }

  // Wraps the providers without calling them, so building the factory resolves no repository.
  public static ResetLocalUserDataUseCase_Factory create(Provider<CohortRepo> cohortRepoProvider,
      Provider<GameItemRepo> gameItemRepositoryProvider,
      Provider<ReminderRepo> reminderRepoProvider,
      Provider<UserFavoritesRepo> userFavoritesRepoProvider,
      Provider<UserGameItemRepo> userGameItemRepoProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<UserJourneysRepo> userJourneyRepoProvider, Provider<UserRepo> userRepoProvider,
      Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<JourneyRepo> journeyRepoProvider, Provider<ContentRepo> contentRepoProvider,
      Provider<RewardsRepo> rewardsRepoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ResetLocalUserDataUseCase_Factory(cohortRepoProvider, gameItemRepositoryProvider, reminderRepoProvider, userFavoritesRepoProvider, userGameItemRepoProvider, userGameProgressRepoProvider, userJourneyRepoProvider, userRepoProvider, userProgressRepoProvider, journeyRepoProvider, contentRepoProvider, rewardsRepoProvider, dispatcherProvider);
  }

  // Builds the use case directly from resolved values; since all thirteen parameter types differ,
  // misordered arguments are caught at compile time.
  public static ResetLocalUserDataUseCase newInstance(CohortRepo cohortRepo,
      GameItemRepo gameItemRepo, ReminderRepo reminderRepo, UserFavoritesRepo userFavoritesRepo,
      UserGameItemRepo userGameItemRepo, UserGameProgressRepo userGameProgressRepo,
      UserJourneysRepo userJourneysRepo, UserRepo userRepo, UserProgressRepo userProgressRepo,
      JourneyRepo journeyRepo, ContentRepo contentRepo, RewardsRepo rewardsRepo,
      CoroutineDispatcher dispatcher) {
    return new ResetLocalUserDataUseCase(cohortRepo, gameItemRepo, reminderRepo, userFavoritesRepo, userGameItemRepo, userGameProgressRepo, userJourneysRepo, userRepo, userProgressRepo, journeyRepo, contentRepo, rewardsRepo, dispatcher);
  }
}
