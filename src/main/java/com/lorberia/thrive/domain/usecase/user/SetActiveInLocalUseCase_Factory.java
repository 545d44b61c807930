/*
 * Supplies SetActiveInLocalUseCase objects by holding a user repository provider and an IO
 * dispatcher provider. The providers are resolved only when get() runs, and each call builds a
 * fresh use case from the values they return at that moment. newInstance offers the same
 * construction for callers that already hold both dependencies.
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
 * IoDispatcher in the qualifier metadata marks which dispatcher binding feeds
 * coroutineDispatcherProvider.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SetActiveInLocalUseCase_Factory implements Factory<SetActiveInLocalUseCase> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public SetActiveInLocalUseCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userRepoProvider = userRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SetActiveInLocalUseCase get() {
    // The repository is resolved before the dispatcher, and neither is cached, so a second get()
    // asks both providers again.
    return newInstance(userRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static SetActiveInLocalUseCase_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    // Stores the providers without checking them; a null provider only fails later, when get()
    // calls it.
    return new SetActiveInLocalUseCase_Factory(userRepoProvider, coroutineDispatcherProvider);
  }

  public static SetActiveInLocalUseCase newInstance(UserRepo userRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new SetActiveInLocalUseCase(userRepo, coroutineDispatcher);
  }
}
