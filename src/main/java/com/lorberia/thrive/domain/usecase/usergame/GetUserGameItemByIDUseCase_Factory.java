/*
 * Supplies GetUserGameItemByIDUseCase instances to Dagger. It holds a dispatcher provider and a
 * UserGameItemRepo provider and resolves both only when get() is called, then passes the two
 * values to newInstance for construction.
 */
package com.lorberia.thrive.domain.usecase.usergame;

import com.lorberia.thrive.domain.repository.UserGameItemRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * IoDispatcher in the qualifier metadata ties the CoroutineDispatcher dependency to the binding
 * marked with that qualifier.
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
public final class GetUserGameItemByIDUseCase_Factory implements Factory<GetUserGameItemByIDUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<UserGameItemRepo> userGameItemRepoProvider;

  // Stores both providers without calling or checking them, so a bad binding only surfaces at the
  // first get().
  public GetUserGameItemByIDUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<UserGameItemRepo> userGameItemRepoProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.userGameItemRepoProvider = userGameItemRepoProvider;
  }

  @Override
  public GetUserGameItemByIDUseCase get() {
    return newInstance(coroutineDispatcherProvider.get(), userGameItemRepoProvider.get());
  }

  public static GetUserGameItemByIDUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<UserGameItemRepo> userGameItemRepoProvider) {
    return new GetUserGameItemByIDUseCase_Factory(coroutineDispatcherProvider, userGameItemRepoProvider);
  }

  // Both parameters go straight to the use case constructor in this order: dispatcher first, then
  // repo.
  public static GetUserGameItemByIDUseCase newInstance(CoroutineDispatcher dispatcher,
      UserGameItemRepo repo) {
    return new GetUserGameItemByIDUseCase(dispatcher, repo);
  }
}
