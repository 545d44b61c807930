/*
 * Supplies UpdateGoalsCollectionUseCase objects from a UserRepo provider and a coroutine
 * dispatcher provider. get() resolves both and passes them to newInstance(), which calls the
 * constructor, and no built object is kept between calls.
 */
package com.lorberia.thrive.domain.usecase.home;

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
public final class UpdateGoalsCollectionUseCase_Factory implements Factory<UpdateGoalsCollectionUseCase> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public UpdateGoalsCollectionUseCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userRepoProvider = userRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateGoalsCollectionUseCase get() {
    // The repository is resolved before the dispatcher, and a failure in either provider leaves no
    // object built.
    return newInstance(userRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static UpdateGoalsCollectionUseCase_Factory create(
      Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new UpdateGoalsCollectionUseCase_Factory(userRepoProvider, coroutineDispatcherProvider);
  }

  /**
   * Usable without providers when both dependencies are already at hand; arguments keep the
   * constructor's order.
   */
  public static UpdateGoalsCollectionUseCase newInstance(UserRepo userRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new UpdateGoalsCollectionUseCase(userRepo, coroutineDispatcher);
  }
}
