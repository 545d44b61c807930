/*
 * Builds UnguidedMeditationViewModel by constructor injection. Seven Providers are stored at
 * construction, and each get() asks every Provider once and passes the seven values to the view
 * model's constructor. Unlike ContentAudioFragmentViewModel_Factory, no injector step follows, so
 * the view model is complete when its constructor returns. newInstance() is the only call to the
 * constructor in this class. Its seven arguments go through in the same order the Providers were
 * given.
 */
package com.lorberia.thrive.screens.content;

import com.lorberia.thrive.domain.usecase.ShopService;
import com.lorberia.thrive.domain.usecase.rewards.GetRewardsByReferenceIdsUseCase;
import com.lorberia.thrive.domain.usecase.user.PurchaseTreeUseCase;
import com.lorberia.thrive.domain.usecase.user.UpdateUserGameProgressUseCase;
import com.lorberia.thrive.domain.usecase.usergame.UpdateAndGetForestInfoUseCase;
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.AddTaskInDayCompletionMap;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UnguidedMeditationViewModel_Factory implements Factory<UnguidedMeditationViewModel> {
  // The Providers are held unresolved; no dependency is fetched until get() runs.
  private final Provider<UpdateAndGetForestInfoUseCase> updateAndGetForestInfoUseCaseProvider;

  // The field name ends in UseCaseProvider, but its type is AddTaskInDayCompletionMap; it supplies
  // the second constructor argument.
  private final Provider<AddTaskInDayCompletionMap> addTaskInDayCompletionMapUseCaseProvider;

  private final Provider<GetUserGameProgressUseCase> getUserGameProgressUseCaseProvider;

  private final Provider<UpdateUserGameProgressUseCase> updateUserGameProgressUseCaseProvider;

  private final Provider<GetRewardsByReferenceIdsUseCase> getRewardsByReferenceIdsUseCaseProvider;

  private final Provider<ShopService> shopServiceProvider;

  private final Provider<PurchaseTreeUseCase> purchaseTreeUseCaseProvider;

  // Stores each Provider by position; swapping two of the same type would not be caught at compile
  // time, although here all seven types differ.
  public UnguidedMeditationViewModel_Factory(Provider<UpdateAndGetForestInfoUseCase> updateAndGetForestInfoUseCaseProvider, Provider<AddTaskInDayCompletionMap> addTaskInDayCompletionMapUseCaseProvider, Provider<GetUserGameProgressUseCase> getUserGameProgressUseCaseProvider, Provider<UpdateUserGameProgressUseCase> updateUserGameProgressUseCaseProvider, Provider<GetRewardsByReferenceIdsUseCase> getRewardsByReferenceIdsUseCaseProvider, Provider<ShopService> shopServiceProvider, Provider<PurchaseTreeUseCase> purchaseTreeUseCaseProvider) {
    this.updateAndGetForestInfoUseCaseProvider = updateAndGetForestInfoUseCaseProvider;
    this.addTaskInDayCompletionMapUseCaseProvider = addTaskInDayCompletionMapUseCaseProvider;
    this.getUserGameProgressUseCaseProvider = getUserGameProgressUseCaseProvider;
    this.updateUserGameProgressUseCaseProvider = updateUserGameProgressUseCaseProvider;
    this.getRewardsByReferenceIdsUseCaseProvider = getRewardsByReferenceIdsUseCaseProvider;
    this.shopServiceProvider = shopServiceProvider;
    this.purchaseTreeUseCaseProvider = purchaseTreeUseCaseProvider;
  }

  // Every call creates a new view model.
  @Override
  public UnguidedMeditationViewModel get() {
    // The Providers are queried left to right in argument order. If one throws, the Providers
    // after it are never asked and no view model is built.
    return newInstance(updateAndGetForestInfoUseCaseProvider.get(), addTaskInDayCompletionMapUseCaseProvider.get(), getUserGameProgressUseCaseProvider.get(), updateUserGameProgressUseCaseProvider.get(), getRewardsByReferenceIdsUseCaseProvider.get(), shopServiceProvider.get(), purchaseTreeUseCaseProvider.get());
  }

  // Static shortcut for the constructor, taking the same seven Providers in the same order.
  public static UnguidedMeditationViewModel_Factory create(Provider<UpdateAndGetForestInfoUseCase> updateAndGetForestInfoUseCaseProvider, Provider<AddTaskInDayCompletionMap> addTaskInDayCompletionMapUseCaseProvider, Provider<GetUserGameProgressUseCase> getUserGameProgressUseCaseProvider, Provider<UpdateUserGameProgressUseCase> updateUserGameProgressUseCaseProvider, Provider<GetRewardsByReferenceIdsUseCase> getRewardsByReferenceIdsUseCaseProvider, Provider<ShopService> shopServiceProvider, Provider<PurchaseTreeUseCase> purchaseTreeUseCaseProvider) {
    return new UnguidedMeditationViewModel_Factory(updateAndGetForestInfoUseCaseProvider, addTaskInDayCompletionMapUseCaseProvider, getUserGameProgressUseCaseProvider, updateUserGameProgressUseCaseProvider, getRewardsByReferenceIdsUseCaseProvider, shopServiceProvider, purchaseTreeUseCaseProvider);
  }

  // Passes its arguments straight to the view model's constructor in the same order, with no null
  // checks in this method.
  public static UnguidedMeditationViewModel newInstance(UpdateAndGetForestInfoUseCase updateAndGetForestInfoUseCase, AddTaskInDayCompletionMap addTaskInDayCompletionMapUseCase, GetUserGameProgressUseCase getUserGameProgressUseCase, UpdateUserGameProgressUseCase updateUserGameProgressUseCase, GetRewardsByReferenceIdsUseCase getRewardsByReferenceIdsUseCase, ShopService shopService, PurchaseTreeUseCase purchaseTreeUseCase) {
    return new UnguidedMeditationViewModel(updateAndGetForestInfoUseCase, addTaskInDayCompletionMapUseCase, getUserGameProgressUseCase, updateUserGameProgressUseCase, getRewardsByReferenceIdsUseCase, shopService, purchaseTreeUseCase);
  }
}
