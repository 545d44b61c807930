/*
 * Builds RestartObserversUseCase instances for the dependency graph by pairing seven providers,
 * one per dependency, with the use case constructor. The constructor and create() only store the
 * providers, and nothing is resolved until get(). get() asks each provider for a value in field
 * order and hands all seven to newInstance. Callers that already hold resolved dependencies can
 * skip the providers and call newInstance directly. The factory keeps no built instance, so every
 * get() produces a new use case.
 */
package com.lorberia.thrive.domain.usecase.user;

import com.lorberia.thrive.domain.repository.CohortRepo;
import com.lorberia.thrive.domain.repository.GameItemRepo;
import com.lorberia.thrive.domain.repository.ReminderRepo;
import com.lorberia.thrive.domain.repository.UserGameProgressRepo;
import com.lorberia.thrive.domain.repository.UserJourneysRepo;
import com.lorberia.thrive.domain.repository.UserRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier metadata names IoDispatcher, which ties the CoroutineDispatcher dependency to the
 * dispatcher bound under that qualifier rather than to an unqualified one. The scope metadata is
 * empty, so it records no scope for the use case.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RestartObserversUseCase_Factory implements Factory<RestartObserversUseCase> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<CohortRepo> cohortRepoProvider;

  private final Provider<GameItemRepo> gameItemRepoProvider;

  private final Provider<ReminderRepo> reminderRepoProvider;

  private final Provider<UserJourneysRepo> userJourneysRepoProvider;

  private final Provider<UserGameProgressRepo> userGameProgressRepoProvider;

  // Resolved last in get(), after all six repositories.
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public RestartObserversUseCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<CohortRepo> cohortRepoProvider, Provider<GameItemRepo> gameItemRepoProvider,
      Provider<ReminderRepo> reminderRepoProvider,
      Provider<UserJourneysRepo> userJourneysRepoProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userRepoProvider = userRepoProvider;
    this.cohortRepoProvider = cohortRepoProvider;
    this.gameItemRepoProvider = gameItemRepoProvider;
    this.reminderRepoProvider = reminderRepoProvider;
    this.userJourneysRepoProvider = userJourneysRepoProvider;
    this.userGameProgressRepoProvider = userGameProgressRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public RestartObserversUseCase get() {
    // Every provider's get() runs on each call, so providers that create new objects give each use
    // case its own repositories. A null provider field shows up here as a NullPointerException,
    // not at construction.
    return newInstance(userRepoProvider.get(), cohortRepoProvider.get(), gameItemRepoProvider.get(), reminderRepoProvider.get(), userJourneysRepoProvider.get(), userGameProgressRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  // Static entry point that does the same as the constructor; it performs no checks and resolves
  // nothing.
  public static RestartObserversUseCase_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<CohortRepo> cohortRepoProvider, Provider<GameItemRepo> gameItemRepoProvider,
      Provider<ReminderRepo> reminderRepoProvider,
      Provider<UserJourneysRepo> userJourneysRepoProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new RestartObserversUseCase_Factory(userRepoProvider, cohortRepoProvider, gameItemRepoProvider, reminderRepoProvider, userJourneysRepoProvider, userGameProgressRepoProvider, coroutineDispatcherProvider);
  }

  public static RestartObserversUseCase newInstance(UserRepo userRepo, CohortRepo cohortRepo,
      GameItemRepo gameItemRepo, ReminderRepo reminderRepo, UserJourneysRepo userJourneysRepo,
      UserGameProgressRepo userGameProgressRepo, CoroutineDispatcher coroutineDispatcher) {
    // Arguments follow the use case constructor's order. All seven parameter types differ, so a
    // reordering here fails to compile instead of silently miswiring.
    return new RestartObserversUseCase(userRepo, cohortRepo, gameItemRepo, reminderRepo, userJourneysRepo, userGameProgressRepo, coroutineDispatcher);
  }
}
