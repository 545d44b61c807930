/*
 * Creates SetUserPreferencesUseCase objects from a UserRepo provider and an IO-qualified
 * CoroutineDispatcher provider. Construction and create() just keep the two providers. get()
 * resolves them in that order and passes the results to newInstance, which is also the direct path
 * when both values are already at hand. No instance is retained between calls.
 */
package com.lorberia.thrive.domain.usecase.user;

import com.lorberia.thrive.domain.repository.UserRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The IoDispatcher qualifier listed here is the one the dispatcher dependency must be bound under.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SetUserPreferencesUseCase_Factory implements Factory<SetUserPreferencesUseCase> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public SetUserPreferencesUseCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userRepoProvider = userRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SetUserPreferencesUseCase get() {
    // Builds a new use case on each call; any sharing of the repository depends entirely on how
    // userRepoProvider is bound.
    return newInstance(userRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static SetUserPreferencesUseCase_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new SetUserPreferencesUseCase_Factory(userRepoProvider, coroutineDispatcherProvider);
  }

  public static SetUserPreferencesUseCase newInstance(UserRepo userRepo,
      CoroutineDispatcher coroutineDispatcher) {
    // Parameter order matches the use case constructor: repository first, dispatcher second.
    return new SetUserPreferencesUseCase(userRepo, coroutineDispatcher);
  }
}
