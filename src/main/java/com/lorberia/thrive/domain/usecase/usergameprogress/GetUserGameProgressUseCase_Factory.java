/*
 * Builds GetUserGameProgressUseCase objects from a repository provider and a dispatcher provider.
 * The providers are stored once at construction and read only inside get(), which forwards their
 * values to newInstance in the order the use case constructor expects.
 */
package com.lorberia.thrive.domain.usecase.usergameprogress;

import com.lorberia.thrive.domain.repository.UserGameProgressRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier recorded for this class ties the dispatcher dependency to the IoDispatcher
 * binding.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetUserGameProgressUseCase_Factory implements Factory<GetUserGameProgressUseCase> {
  private final Provider<UserGameProgressRepo> userGameProgressRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetUserGameProgressUseCase_Factory(
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userGameProgressRepoProvider = userGameProgressRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetUserGameProgressUseCase get() {
    // Each call queries both providers again and returns a new use case; a null provider shows up
    // here as a NullPointerException, not when the factory is created.
    return newInstance(userGameProgressRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetUserGameProgressUseCase_Factory create(
      Provider<UserGameProgressRepo> userGameProgressRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetUserGameProgressUseCase_Factory(userGameProgressRepoProvider, coroutineDispatcherProvider);
  }

  public static GetUserGameProgressUseCase newInstance(UserGameProgressRepo userGameProgressRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetUserGameProgressUseCase(userGameProgressRepo, coroutineDispatcher);
  }
}
