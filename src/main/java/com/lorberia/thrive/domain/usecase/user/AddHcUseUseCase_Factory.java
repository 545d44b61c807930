/*
 * Supplies AddHcUseUseCase objects to Dagger from a user game progress repository provider and a
 * coroutine dispatcher provider. get() reads both, repository first, and newInstance passes them
 * to the use case constructor. No built instance is kept, so each call yields a new use case.
 */
package com.lorberia.thrive.domain.usecase.user;

import com.lorberia.thrive.domain.repository.UserGameProgressRepo;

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
public final class AddHcUseUseCase_Factory implements Factory<AddHcUseUseCase> {
  private final Provider<UserGameProgressRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public AddHcUseUseCase_Factory(Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public AddHcUseUseCase get() {
    // Both providers are queried on every call, so each use case gets whatever its bindings return
    // at that moment.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static AddHcUseUseCase_Factory create(Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new AddHcUseUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  // Static, so callers holding both dependencies can skip the providers.
  public static AddHcUseUseCase newInstance(UserGameProgressRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new AddHcUseUseCase(repo, coroutineDispatcher);
  }
}
