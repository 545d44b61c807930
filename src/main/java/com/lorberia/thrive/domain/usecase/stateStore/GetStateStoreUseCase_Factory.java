/*
 * Creates GetStateStoreUseCase objects from a StateStoreRepo provider and a CoroutineDispatcher
 * provider. The constructor or create stores the providers, and they are consulted only inside
 * get(). get() passes one value from each, repo first, to newInstance, which calls the use case
 * constructor, so no instance is reused between calls.
 */
package com.lorberia.thrive.domain.usecase.stateStore;

import com.lorberia.thrive.domain.repository.StateStoreRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The scope metadata is empty, and the qualifier metadata records IoDispatcher for one of the
 * dependencies.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetStateStoreUseCase_Factory implements Factory<GetStateStoreUseCase> {
  private final Provider<StateStoreRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetStateStoreUseCase_Factory(Provider<StateStoreRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetStateStoreUseCase get() {
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  // Has the same effect as calling the constructor.
  public static GetStateStoreUseCase_Factory create(Provider<StateStoreRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetStateStoreUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  // Unlike get(), this takes resolved values rather than providers.
  public static GetStateStoreUseCase newInstance(StateStoreRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetStateStoreUseCase(repo, coroutineDispatcher);
  }
}
