/*
 * Supplies AddCustomRitualParametersUseCase objects to Dagger. Unlike the survey factories, its
 * repository provider yields a UserRepo. get() reads that provider and then the coroutine
 * dispatcher provider, and newInstance passes both to the use case constructor. The factory keeps
 * only the providers, so every get() builds a separate use case.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddCustomRitualParametersUseCase_Factory implements Factory<AddCustomRitualParametersUseCase> {
  // Queried once per get() call; the factory never stores the UserRepo it returns.
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public AddCustomRitualParametersUseCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userRepoProvider = userRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public AddCustomRitualParametersUseCase get() {
    // No null checks: a null provider passed at construction only fails when this line runs.
    return newInstance(userRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static AddCustomRitualParametersUseCase_Factory create(
      Provider<UserRepo> userRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new AddCustomRitualParametersUseCase_Factory(userRepoProvider, coroutineDispatcherProvider);
  }

  // Builds the use case from already-resolved dependencies, bypassing the providers.
  public static AddCustomRitualParametersUseCase newInstance(UserRepo userRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new AddCustomRitualParametersUseCase(userRepo, coroutineDispatcher);
  }
}
