/*
 * Supplies CreateOrUpdateUserGameProgressUseCase objects to Dagger. It holds five providers: one
 * for game items, one for reading user game progress, one for updating user objects, one for the
 * user game progress repository and one for a coroutine dispatcher. Each get() reads all five in
 * that order and passes them to newInstance, which calls the use case constructor. Nothing is
 * cached between calls, so every get() returns a separate use case. Unlike most factories in this
 * package, the repository is the fourth argument, not the first.
 */
package com.lorberia.thrive.domain.usecase.user;

import com.lorberia.thrive.domain.repository.UserGameProgressRepo;
import com.lorberia.thrive.domain.usecase.game.GetGameItemsUseCase;
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase;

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
public final class CreateOrUpdateUserGameProgressUseCase_Factory implements Factory<CreateOrUpdateUserGameProgressUseCase> {
  // Comes from the game package, unlike the other use case dependencies held here.
  private final Provider<GetGameItemsUseCase> getGameItemsUseCaseProvider;

  private final Provider<GetUserGameProgressUseCase> getUserGameProgressUseCaseProvider;

  // UpdateUserObjectsUseCase sits in the same package as the built use case, so it needs no
  // import.
  private final Provider<UpdateUserObjectsUseCase> updateUserObjectsUseCaseProvider;

  // Stored fourth to match the use case constructor, after the three use case dependencies.
  private final Provider<UserGameProgressRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public CreateOrUpdateUserGameProgressUseCase_Factory(
      Provider<GetGameItemsUseCase> getGameItemsUseCaseProvider,
      Provider<GetUserGameProgressUseCase> getUserGameProgressUseCaseProvider,
      Provider<UpdateUserObjectsUseCase> updateUserObjectsUseCaseProvider,
      Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getGameItemsUseCaseProvider = getGameItemsUseCaseProvider;
    this.getUserGameProgressUseCaseProvider = getUserGameProgressUseCaseProvider;
    this.updateUserObjectsUseCaseProvider = updateUserObjectsUseCaseProvider;
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public CreateOrUpdateUserGameProgressUseCase get() {
    // Resolves the three use cases, then the repository, then the dispatcher, on every call. Any
    // provider that was passed as null throws here.
    return newInstance(getGameItemsUseCaseProvider.get(), getUserGameProgressUseCaseProvider.get(), updateUserObjectsUseCaseProvider.get(), repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static CreateOrUpdateUserGameProgressUseCase_Factory create(
      Provider<GetGameItemsUseCase> getGameItemsUseCaseProvider,
      Provider<GetUserGameProgressUseCase> getUserGameProgressUseCaseProvider,
      Provider<UpdateUserObjectsUseCase> updateUserObjectsUseCaseProvider,
      Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    // Only stores the providers; no dependency is resolved until get() is called.
    return new CreateOrUpdateUserGameProgressUseCase_Factory(getGameItemsUseCaseProvider, getUserGameProgressUseCaseProvider, updateUserObjectsUseCaseProvider, repoProvider, coroutineDispatcherProvider);
  }

  public static CreateOrUpdateUserGameProgressUseCase newInstance(
      GetGameItemsUseCase getGameItemsUseCase,
      GetUserGameProgressUseCase getUserGameProgressUseCase,
      UpdateUserObjectsUseCase updateUserObjectsUseCase, UserGameProgressRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    // The argument order must follow the use case constructor. With five distinct types, a
    // reordering is caught at compile time rather than at runtime.
    return new CreateOrUpdateUserGameProgressUseCase(getGameItemsUseCase, getUserGameProgressUseCase, updateUserObjectsUseCase, repo, coroutineDispatcher);
  }
}
