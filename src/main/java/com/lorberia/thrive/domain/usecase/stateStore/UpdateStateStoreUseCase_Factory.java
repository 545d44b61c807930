/*
 * Supplies UpdateStateStoreUseCase instances from a CoroutineDispatcher provider and a
 * StateStoreRepo provider. The dispatcher comes first throughout this class: in the fields, the
 * constructor, create and newInstance. This matches the use case constructor, which takes the
 * dispatcher before the repo. get() keeps that order when resolving both providers, and each call
 * builds a new use case.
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
 * No scope is named; IoDispatcher is recorded as the qualifier on an injected dependency.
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
public final class UpdateStateStoreUseCase_Factory implements Factory<UpdateStateStoreUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<StateStoreRepo> repoProvider;

  public UpdateStateStoreUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<StateStoreRepo> repoProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public UpdateStateStoreUseCase get() {
    return newInstance(coroutineDispatcherProvider.get(), repoProvider.get());
  }

  public static UpdateStateStoreUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<StateStoreRepo> repoProvider) {
    return new UpdateStateStoreUseCase_Factory(coroutineDispatcherProvider, repoProvider);
  }

  // Takes already resolved values and calls the constructor directly, dispatcher first.
  public static UpdateStateStoreUseCase newInstance(CoroutineDispatcher coroutineDispatcher,
      StateStoreRepo repo) {
    return new UpdateStateStoreUseCase(coroutineDispatcher, repo);
  }
}
