/*
 * Builds GetGameItemsUseCase instances for dependency injection. The object keeps two providers,
 * and each call to get pulls one item repository and one coroutine dispatcher from them and passes
 * both to the use case's constructor through newInstance. The dispatcher is the binding qualified
 * as IoDispatcher, as the qualifier metadata on the class records.
 */
package com.lorberia.thrive.domain.usecase.game;

import com.lorberia.thrive.domain.repository.GameItemRepo;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetGameItemsUseCase_Factory implements Factory<GetGameItemsUseCase> {
  private final Provider<GameItemRepo> gameItemRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetGameItemsUseCase_Factory(Provider<GameItemRepo> gameItemRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.gameItemRepoProvider = gameItemRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetGameItemsUseCase get() {
    // Providers are read only here, not in the constructor, so building the factory resolves
    // nothing, and each call yields a new use case.
    return newInstance(gameItemRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetGameItemsUseCase_Factory create(Provider<GameItemRepo> gameItemRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetGameItemsUseCase_Factory(gameItemRepoProvider, coroutineDispatcherProvider);
  }

  public static GetGameItemsUseCase newInstance(GameItemRepo gameItemRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetGameItemsUseCase(gameItemRepo, coroutineDispatcher);
  }
}
