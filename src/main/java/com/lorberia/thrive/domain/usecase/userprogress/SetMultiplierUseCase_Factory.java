/*
 * Creates SetMultiplierUseCase instances from a UserProgressRepo provider and an
 * IoDispatcher-qualified dispatcher provider. create stores both providers, and get resolves them
 * per request. newInstance calls the constructor with the repository first and the dispatcher
 * second.
 */
package com.lorberia.thrive.domain.usecase.userprogress;

import com.lorberia.thrive.domain.repository.UserProgressRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class SetMultiplierUseCase_Factory implements Factory<SetMultiplierUseCase> {
  private final Provider<UserProgressRepo> userProgressRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public SetMultiplierUseCase_Factory(Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userProgressRepoProvider = userProgressRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SetMultiplierUseCase get() {
    // A null provider given to the constructor is not rejected there; it only fails here, with a
    // NullPointerException.
    return newInstance(userProgressRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static SetMultiplierUseCase_Factory create(
      Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new SetMultiplierUseCase_Factory(userProgressRepoProvider, coroutineDispatcherProvider);
  }

  public static SetMultiplierUseCase newInstance(UserProgressRepo userProgressRepo,
      CoroutineDispatcher coroutineDispatcher) {
    // Bypasses the providers entirely for callers that already hold both values.
    return new SetMultiplierUseCase(userProgressRepo, coroutineDispatcher);
  }
}
