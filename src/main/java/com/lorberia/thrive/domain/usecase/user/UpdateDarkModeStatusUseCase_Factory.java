/*
 * Creates UpdateDarkModeStatusUseCase objects by combining a UserRepo provider with an
 * IO-qualified CoroutineDispatcher provider. Nothing is resolved when the factory is built. Each
 * get() fetches both values in field order and hands them to newInstance, yielding a fresh use
 * case. newInstance is also usable on its own when both dependencies are already resolved.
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
 * IoDispatcher here names the qualifier that the dispatcher dependency is looked up under.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateDarkModeStatusUseCase_Factory implements Factory<UpdateDarkModeStatusUseCase> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public UpdateDarkModeStatusUseCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userRepoProvider = userRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateDarkModeStatusUseCase get() {
    // No instance is kept, so repeated calls build repeated use cases; whether they share a
    // repository depends on userRepoProvider's binding.
    return newInstance(userRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static UpdateDarkModeStatusUseCase_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    // Only wraps the two providers; a null one fails later, when get() dereferences it.
    return new UpdateDarkModeStatusUseCase_Factory(userRepoProvider, coroutineDispatcherProvider);
  }

  public static UpdateDarkModeStatusUseCase newInstance(UserRepo userRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new UpdateDarkModeStatusUseCase(userRepo, coroutineDispatcher);
  }
}
