/*
 * Supplies SyncUseDataUserDataUseCase to Dagger from eight providers. Seven are repositories, for
 * reminders, favorites, game items, game progress, journeys, the user and user progress, and the
 * eighth is a CoroutineDispatcher. get() resolves every provider in the order the use case's
 * constructor declares them, then passes the values to newInstance. newInstance constructs a new
 * use case on each call. create builds the factory from providers, and newInstance builds the use
 * case from values already resolved.
 */
package com.lorberia.thrive.domain.usecase;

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

/**
 * Records IoDispatcher as the qualifier found among this binding's dependencies. The matching
 * dependency must therefore come from a binding declared under that qualifier.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class SyncUseDataUserDataUseCase_Factory implements Factory<SyncUseDataUserDataUseCase> {
  private final Provider<ReminderRepo> reminderRepoProvider;

  private final Provider<UserFavoritesRepo> userFavoritesRepoProvider;

  private final Provider<UserGameItemRepo> userGameItemRepoProvider;

  private final Provider<UserGameProgressRepo> userGameProgressRepoProvider;

  private final Provider<UserJourneysRepo> userJourneyRepoProvider;

  private final Provider<UserRepo> userRepoProvider;

  private final Provider<UserProgressRepo> userProgressRepoProvider;

  /**
   * Fetched like the repository providers, once per get() call, so each new use case receives
   * whatever dispatcher that binding hands out at that moment.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Only stores the eight providers; no repository or dispatcher is created while the factory is
   * being built.
   */
  public SyncUseDataUserDataUseCase_Factory(Provider<ReminderRepo> reminderRepoProvider,
      Provider<UserFavoritesRepo> userFavoritesRepoProvider,
      Provider<UserGameItemRepo> userGameItemRepoProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<UserJourneysRepo> userJourneyRepoProvider, Provider<UserRepo> userRepoProvider,
      Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.reminderRepoProvider = reminderRepoProvider;
    this.userFavoritesRepoProvider = userFavoritesRepoProvider;
    this.userGameItemRepoProvider = userGameItemRepoProvider;
    this.userGameProgressRepoProvider = userGameProgressRepoProvider;
    this.userJourneyRepoProvider = userJourneyRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.userProgressRepoProvider = userProgressRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SyncUseDataUserDataUseCase get() {
    // The eight lookups run left to right. If any provider throws, the exception leaves get() and
    // the use case is never constructed.
    return newInstance(reminderRepoProvider.get(), userFavoritesRepoProvider.get(), userGameItemRepoProvider.get(), userGameProgressRepoProvider.get(), userJourneyRepoProvider.get(), userRepoProvider.get(), userProgressRepoProvider.get(), dispatcherProvider.get());
  }

  public static SyncUseDataUserDataUseCase_Factory create(
      Provider<ReminderRepo> reminderRepoProvider,
      Provider<UserFavoritesRepo> userFavoritesRepoProvider,
      Provider<UserGameItemRepo> userGameItemRepoProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<UserJourneysRepo> userJourneyRepoProvider, Provider<UserRepo> userRepoProvider,
      Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // The static create takes the same eight providers in the same order as the constructor, so a
    // reordered call site would hand a repository to the wrong parameter only if the types
    // matched. With distinct types, the compiler rejects it.
    return new SyncUseDataUserDataUseCase_Factory(reminderRepoProvider, userFavoritesRepoProvider, userGameItemRepoProvider, userGameProgressRepoProvider, userJourneyRepoProvider, userRepoProvider, userProgressRepoProvider, dispatcherProvider);
  }

  public static SyncUseDataUserDataUseCase newInstance(ReminderRepo reminderRepo,
      UserFavoritesRepo userFavoritesRepo, UserGameItemRepo userGameItemRepo,
      UserGameProgressRepo userGameProgressRepo, UserJourneysRepo userJourneyRepo,
      UserRepo userRepo, UserProgressRepo userProgressRepo, CoroutineDispatcher dispatcher) {
    // A direct constructor call with no caching, so calling this twice gives two separate use
    // cases even with identical arguments.
    return new SyncUseDataUserDataUseCase(reminderRepo, userFavoritesRepo, userGameItemRepo, userGameProgressRepo, userJourneyRepo, userRepo, userProgressRepo, dispatcher);
  }
}
