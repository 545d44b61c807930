/*
 * Builds UpdateAndGetForestInfoUseCase objects for Dagger from seven providers. These cover a
 * user-game-item lookup, a game-items fetch, a user-game-item add, onboarding-tree update and read
 * use cases, a MoshiConverter and a coroutine dispatcher. The providers are stored at construction
 * and resolved only in get(). get() passes one value from each provider to newInstance, in a fixed
 * order that matches the use case constructor.
 */
package com.lorberia.thrive.domain.usecase.usergame;

import com.lorberia.thrive.data.MoshiConverter;
import com.lorberia.thrive.domain.usecase.game.GetGameItemsUseCase;
import com.lorberia.thrive.domain.usecase.onboarding.GetOnBoardingTreeUseCase;
import com.lorberia.thrive.domain.usecase.onboarding.UpdateOnBoardingTreeUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The IoDispatcher qualifier recorded here marks the CoroutineDispatcher dependency, which is both
 * the last provider and the last constructor argument.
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
public final class UpdateAndGetForestInfoUseCase_Factory implements Factory<UpdateAndGetForestInfoUseCase> {
  private final Provider<GetUserGameItemByIDUseCase> getUserGameItemByIDUseCaseProvider;

  private final Provider<GetGameItemsUseCase> getGameItemsUseCaseProvider;

  private final Provider<AddUserGameItemUseCase> addUserGameItemUseCaseProvider;

  private final Provider<UpdateOnBoardingTreeUseCase> updateOnBoardingTreeUseCaseProvider;

  private final Provider<GetOnBoardingTreeUseCase> getOnBoardingTreeUseCaseProvider;

  // Supplies the MoshiConverter that newInstance receives as its sixth parameter, named converter.
  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  // Takes the seven providers in the same order as the newInstance parameters. It only assigns
  // them, so no dependency is created or validated until get().
  public UpdateAndGetForestInfoUseCase_Factory(
      Provider<GetUserGameItemByIDUseCase> getUserGameItemByIDUseCaseProvider,
      Provider<GetGameItemsUseCase> getGameItemsUseCaseProvider,
      Provider<AddUserGameItemUseCase> addUserGameItemUseCaseProvider,
      Provider<UpdateOnBoardingTreeUseCase> updateOnBoardingTreeUseCaseProvider,
      Provider<GetOnBoardingTreeUseCase> getOnBoardingTreeUseCaseProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getUserGameItemByIDUseCaseProvider = getUserGameItemByIDUseCaseProvider;
    this.getGameItemsUseCaseProvider = getGameItemsUseCaseProvider;
    this.addUserGameItemUseCaseProvider = addUserGameItemUseCaseProvider;
    this.updateOnBoardingTreeUseCaseProvider = updateOnBoardingTreeUseCaseProvider;
    this.getOnBoardingTreeUseCaseProvider = getOnBoardingTreeUseCaseProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateAndGetForestInfoUseCase get() {
    // The provider calls run left to right in constructor-argument order, and an exception from
    // any of them stops the rest so nothing is built. Unlike the two usergame factories, this one
    // fetches the dispatcher last, matching this use case's constructor, which takes the
    // dispatcher as its final parameter.
    return newInstance(getUserGameItemByIDUseCaseProvider.get(), getGameItemsUseCaseProvider.get(), addUserGameItemUseCaseProvider.get(), updateOnBoardingTreeUseCaseProvider.get(), getOnBoardingTreeUseCaseProvider.get(), moshiConverterProvider.get(), coroutineDispatcherProvider.get());
  }

  public static UpdateAndGetForestInfoUseCase_Factory create(
      Provider<GetUserGameItemByIDUseCase> getUserGameItemByIDUseCaseProvider,
      Provider<GetGameItemsUseCase> getGameItemsUseCaseProvider,
      Provider<AddUserGameItemUseCase> addUserGameItemUseCaseProvider,
      Provider<UpdateOnBoardingTreeUseCase> updateOnBoardingTreeUseCaseProvider,
      Provider<GetOnBoardingTreeUseCase> getOnBoardingTreeUseCaseProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new UpdateAndGetForestInfoUseCase_Factory(getUserGameItemByIDUseCaseProvider, getGameItemsUseCaseProvider, addUserGameItemUseCaseProvider, updateOnBoardingTreeUseCaseProvider, getOnBoardingTreeUseCaseProvider, moshiConverterProvider, coroutineDispatcherProvider);
  }

  // The parameters are positional, so this signature must stay aligned with the
  // UpdateAndGetForestInfoUseCase constructor and with the argument order used in get(). Each call
  // constructs a separate use case object from whatever instances the caller passes.
  public static UpdateAndGetForestInfoUseCase newInstance(
      GetUserGameItemByIDUseCase getUserGameItemByIDUseCase, GetGameItemsUseCase getGameItemsUseCase,
      AddUserGameItemUseCase addUserGameItemUseCase,
      UpdateOnBoardingTreeUseCase updateOnBoardingTreeUseCase,
      GetOnBoardingTreeUseCase getOnBoardingTreeUseCase, MoshiConverter converter,
      CoroutineDispatcher dispatcher) {
    return new UpdateAndGetForestInfoUseCase(getUserGameItemByIDUseCase, getGameItemsUseCase, addUserGameItemUseCase, updateOnBoardingTreeUseCase, getOnBoardingTreeUseCase, converter, dispatcher);
  }
}
