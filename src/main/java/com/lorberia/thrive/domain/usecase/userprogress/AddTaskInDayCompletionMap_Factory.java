/*
 * Supplies AddTaskInDayCompletionMap objects to Dagger's object graph. It holds one Provider per
 * constructor dependency and resolves each one only when an instance is requested. The component
 * builds the factory through create. Each get call then pulls a UserProgressRepo, UserRepo,
 * GetUserUseCase and dispatcher from their providers and passes them to newInstance, which calls
 * the use case constructor in that same argument order.
 */
package com.lorberia.thrive.domain.usecase.userprogress;

import com.lorberia.thrive.domain.repository.UserProgressRepo;
import com.lorberia.thrive.domain.repository.UserRepo;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Empty scope metadata means the binding is unscoped, so every get call constructs a new use case
 * rather than reusing one.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class AddTaskInDayCompletionMap_Factory implements Factory<AddTaskInDayCompletionMap> {
  private final Provider<UserProgressRepo> userProgressRepoProvider;

  private final Provider<UserRepo> userRepoProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public AddTaskInDayCompletionMap_Factory(
      Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<UserRepo> userRepoProvider, Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userProgressRepoProvider = userProgressRepoProvider;
    this.userRepoProvider = userRepoProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public AddTaskInDayCompletionMap get() {
    // Providers are queried in constructor parameter order at the moment of the request. A null
    // provider passed to the constructor surfaces here as a NullPointerException, not earlier.
    return newInstance(userProgressRepoProvider.get(), userRepoProvider.get(), getUserUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  public static AddTaskInDayCompletionMap_Factory create(
      Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<UserRepo> userRepoProvider, Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new AddTaskInDayCompletionMap_Factory(userProgressRepoProvider, userRepoProvider, getUserUseCaseProvider, coroutineDispatcherProvider);
  }

  public static AddTaskInDayCompletionMap newInstance(UserProgressRepo userProgressRepo,
      UserRepo userRepo, GetUserUseCase getUserUseCase, CoroutineDispatcher coroutineDispatcher) {
    // Lets callers that already hold all four dependencies build the use case without any
    // providers.
    return new AddTaskInDayCompletionMap(userProgressRepo, userRepo, getUserUseCase, coroutineDispatcher);
  }
}
