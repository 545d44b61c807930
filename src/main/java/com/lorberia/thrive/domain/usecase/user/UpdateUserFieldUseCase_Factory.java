/*
 * Supplies UpdateUserFieldUseCase objects from a UserRepo provider and an IO-qualified
 * CoroutineDispatcher provider. The providers are stored on construction and read only in get().
 * get() resolves the repository, then the dispatcher, and passes both to newInstance. Every call
 * returns a new use case, and newInstance doubles as the direct construction path.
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
 * The listed IoDispatcher qualifier ties the dispatcher parameter to that specific binding.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateUserFieldUseCase_Factory implements Factory<UpdateUserFieldUseCase> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public UpdateUserFieldUseCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userRepoProvider = userRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateUserFieldUseCase get() {
    // Both providers are queried anew on every call; no result is remembered.
    return newInstance(userRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static UpdateUserFieldUseCase_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new UpdateUserFieldUseCase_Factory(userRepoProvider, coroutineDispatcherProvider);
  }

  public static UpdateUserFieldUseCase newInstance(UserRepo userRepo,
      CoroutineDispatcher coroutineDispatcher) {
    // Argument order follows the use case constructor, repository before dispatcher.
    return new UpdateUserFieldUseCase(userRepo, coroutineDispatcher);
  }
}
