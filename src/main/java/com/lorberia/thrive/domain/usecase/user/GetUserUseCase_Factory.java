/*
 * Builds GetUserUseCase objects from a UserRepo provider and a CoroutineDispatcher provider,
 * resolving both on each get() and building a new use case each time.
 */
package com.lorberia.thrive.domain.usecase.user;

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
public final class GetUserUseCase_Factory implements Factory<GetUserUseCase> {
  /**
   * This is the same UserRepo provider type that HandleUserJourneyProgressCohortUseCase_Factory
   * takes, so both use cases reach users through that repo interface.
   */
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetUserUseCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userRepoProvider = userRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetUserUseCase get() {
    return newInstance(userRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetUserUseCase_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetUserUseCase_Factory(userRepoProvider, coroutineDispatcherProvider);
  }

  /**
   * The arguments are passed straight to the constructor in the same order; no null checks happen
   * at this level.
   */
  public static GetUserUseCase newInstance(UserRepo userRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetUserUseCase(userRepo, coroutineDispatcher);
  }
}
