/*
 * Builds GameProgressListenerUseCase objects from two providers, one for the UserGameProgressRepo
 * and one for a CoroutineDispatcher. The providers are stored when the factory is made and are
 * only asked for values when get() runs, so each get() resolves both and passes them to the use
 * case constructor.
 */
package com.lorberia.thrive.domain.usecase.user;

import com.lorberia.thrive.domain.repository.UserGameProgressRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier metadata names IoDispatcher, the qualifier under which the dispatcher is
 * requested; the scope metadata is empty, and get() keeps no instance between calls.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GameProgressListenerUseCase_Factory implements Factory<GameProgressListenerUseCase> {
  private final Provider<UserGameProgressRepo> userGameProgressRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GameProgressListenerUseCase_Factory(
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userGameProgressRepoProvider = userGameProgressRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  /**
   * Each call resolves the repo first and the dispatcher second, then builds a fresh use case; a
   * null provider shows up as an exception here, not in the constructor.
   */
  @Override
  public GameProgressListenerUseCase get() {
    return newInstance(userGameProgressRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GameProgressListenerUseCase_Factory create(
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GameProgressListenerUseCase_Factory(userGameProgressRepoProvider, coroutineDispatcherProvider);
  }

  public static GameProgressListenerUseCase newInstance(UserGameProgressRepo userGameProgressRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GameProgressListenerUseCase(userGameProgressRepo, coroutineDispatcher);
  }
}
