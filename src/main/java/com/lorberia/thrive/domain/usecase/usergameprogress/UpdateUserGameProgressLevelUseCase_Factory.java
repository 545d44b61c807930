/*
 * Produces UpdateUserGameProgressLevelUseCase objects for the dependency graph from two providers,
 * one for the IoDispatcher dispatcher and one for the repository. Both are kept in final fields
 * and resolved together each time get() runs.
 */
package com.lorberia.thrive.domain.usecase.usergameprogress;

import com.lorberia.thrive.domain.repository.UserGameProgressRepo;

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
public final class UpdateUserGameProgressLevelUseCase_Factory implements Factory<UpdateUserGameProgressLevelUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<UserGameProgressRepo> userGameProgressRepoProvider;

  public UpdateUserGameProgressLevelUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.userGameProgressRepoProvider = userGameProgressRepoProvider;
  }

  @Override
  public UpdateUserGameProgressLevelUseCase get() {
    // Queries both providers in argument order, dispatcher and then repository, and passes the
    // results straight to the use case constructor through newInstance, so each call yields a
    // distinct instance.
    return newInstance(coroutineDispatcherProvider.get(), userGameProgressRepoProvider.get());
  }

  public static UpdateUserGameProgressLevelUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider) {
    return new UpdateUserGameProgressLevelUseCase_Factory(coroutineDispatcherProvider, userGameProgressRepoProvider);
  }

  // Builds the use case from values already in hand and skips the providers entirely; get() goes
  // through this method, so construction is defined in one place.
  public static UpdateUserGameProgressLevelUseCase newInstance(
      CoroutineDispatcher coroutineDispatcher, UserGameProgressRepo userGameProgressRepo) {
    return new UpdateUserGameProgressLevelUseCase(coroutineDispatcher, userGameProgressRepo);
  }
}
