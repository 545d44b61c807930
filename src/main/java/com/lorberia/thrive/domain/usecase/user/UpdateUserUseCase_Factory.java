/*
 * Creates UpdateUserUseCase objects by pairing a UserRepo provider with an IO-qualified
 * CoroutineDispatcher provider. Nothing is resolved until get(), which pulls the repository and
 * then the dispatcher and hands both to newInstance. Each call yields a new use case, and
 * newInstance lets callers skip the providers when they already hold the dependencies.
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
 * The qualifier metadata ties the dispatcher parameter to the IoDispatcher binding.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateUserUseCase_Factory implements Factory<UpdateUserUseCase> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public UpdateUserUseCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userRepoProvider = userRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateUserUseCase get() {
    // No caching happens here, so sharing of the repository across use cases depends on
    // userRepoProvider's binding.
    return newInstance(userRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static UpdateUserUseCase_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new UpdateUserUseCase_Factory(userRepoProvider, coroutineDispatcherProvider);
  }

  public static UpdateUserUseCase newInstance(UserRepo userRepo,
      CoroutineDispatcher coroutineDispatcher) {
    // Repository first, dispatcher second, matching the use case constructor.
    return new UpdateUserUseCase(userRepo, coroutineDispatcher);
  }
}
