/*
 * Supplies AddUserGameItemUseCase instances to Dagger. On each get() it pulls a coroutine
 * dispatcher and a UserGameItemRepo from the stored providers and passes them to newInstance,
 * which constructs the use case.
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
 * The qualifier metadata names IoDispatcher, so the dispatcher dependency is bound to the
 * CoroutineDispatcher marked with that qualifier rather than an unqualified one.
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
public final class AddUserGameItemUseCase_Factory implements Factory<AddUserGameItemUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<UserGameItemRepo> userGameItemRepoProvider;

  public AddUserGameItemUseCase_Factory(Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<UserGameItemRepo> userGameItemRepoProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.userGameItemRepoProvider = userGameItemRepoProvider;
  }

  @Override
  public AddUserGameItemUseCase get() {
    // The dispatcher provider is called before the repo provider. Each call returns a newly
    // constructed use case.
    return newInstance(coroutineDispatcherProvider.get(), userGameItemRepoProvider.get());
  }

  public static AddUserGameItemUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<UserGameItemRepo> userGameItemRepoProvider) {
    return new AddUserGameItemUseCase_Factory(coroutineDispatcherProvider, userGameItemRepoProvider);
  }

  public static AddUserGameItemUseCase newInstance(CoroutineDispatcher dispatcher,
      UserGameItemRepo repo) {
    return new AddUserGameItemUseCase(dispatcher, repo);
  }
}
