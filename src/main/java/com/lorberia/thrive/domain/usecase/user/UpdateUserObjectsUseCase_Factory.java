/*
 * Creates UpdateUserObjectsUseCase objects from an IO-qualified CoroutineDispatcher provider and a
 * UserGameProgressRepo provider. Unlike the neighbouring factories, the dispatcher comes first in
 * the fields, in create(), in newInstance and in the use case constructor. get() resolves the
 * dispatcher before the repository and builds a new use case every time. newInstance gives the
 * same construction to callers that already hold both values.
 */
package com.lorberia.thrive.domain.usecase.user;

import com.lorberia.thrive.domain.repository.UserGameProgressRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The IoDispatcher qualifier applies to the dispatcher dependency, which here is the first
 * parameter.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateUserObjectsUseCase_Factory implements Factory<UpdateUserObjectsUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<UserGameProgressRepo> userGameProgressRepoProvider;

  public UpdateUserObjectsUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.userGameProgressRepoProvider = userGameProgressRepoProvider;
  }

  @Override
  public UpdateUserObjectsUseCase get() {
    // Resolution follows field order, so the dispatcher provider runs before the repository
    // provider on each call.
    return newInstance(coroutineDispatcherProvider.get(), userGameProgressRepoProvider.get());
  }

  public static UpdateUserObjectsUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider) {
    // Keeps the dispatcher-first order. Swapping the arguments would not compile, because the two
    // provider types differ.
    return new UpdateUserObjectsUseCase_Factory(coroutineDispatcherProvider, userGameProgressRepoProvider);
  }

  public static UpdateUserObjectsUseCase newInstance(CoroutineDispatcher coroutineDispatcher,
      UserGameProgressRepo userGameProgressRepo) {
    // Mirrors the use case constructor, whose first parameter is the dispatcher.
    return new UpdateUserObjectsUseCase(coroutineDispatcher, userGameProgressRepo);
  }
}
