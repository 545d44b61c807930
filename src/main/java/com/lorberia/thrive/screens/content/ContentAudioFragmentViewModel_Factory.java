/*
 * Builds a ContentAudioFragmentViewModel for Dagger in two steps. The constructor only stores five
 * Providers, so no dependency is resolved until get() runs. get() first calls the view model's
 * no-argument constructor, then fills five use-case fields through the static setters of
 * ContentAudioFragmentViewModel_MembersInjector. Each get() asks every Provider once and works on
 * a fresh instance. The view model therefore exists with its fields unset until the last setter
 * returns, and nothing outside get() should rely on them before then.
 */
package com.lorberia.thrive.screens.content;

import com.lorberia.thrive.domain.usecase.game.GetGameItemsUseCase;
import com.lorberia.thrive.domain.usecase.usergame.UpdateAndGetForestInfoUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.AddTaskByJourneyIdUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.AddTaskInDayCompletionMap;
import com.lorberia.thrive.domain.usecase.userprogress.UpdateUserDayProgressTaskUseCase;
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
public final class ContentAudioFragmentViewModel_Factory implements Factory<ContentAudioFragmentViewModel> {
  // One Provider per injected field, kept unresolved. They are read only inside get(), never at
  // construction.
  private final Provider<UpdateUserDayProgressTaskUseCase> updateUserDayProgressTaskUseCaseProvider;

  private final Provider<AddTaskByJourneyIdUseCase> addTaskByJourneyIdUseCaseProvider;

  private final Provider<AddTaskInDayCompletionMap> addTaskInDayCompletionMapProvider;

  private final Provider<GetGameItemsUseCase> getGameItemsUseCaseProvider;

  // The name and the type differ here: this Provider yields an UpdateAndGetForestInfoUseCase,
  // which is stored in the view model's addTreeForestInfoUseCase field.
  private final Provider<UpdateAndGetForestInfoUseCase> addTreeForestInfoUseCaseProvider;

  public ContentAudioFragmentViewModel_Factory(Provider<UpdateUserDayProgressTaskUseCase> updateUserDayProgressTaskUseCaseProvider, Provider<AddTaskByJourneyIdUseCase> addTaskByJourneyIdUseCaseProvider, Provider<AddTaskInDayCompletionMap> addTaskInDayCompletionMapProvider, Provider<GetGameItemsUseCase> getGameItemsUseCaseProvider, Provider<UpdateAndGetForestInfoUseCase> addTreeForestInfoUseCaseProvider) {
    this.updateUserDayProgressTaskUseCaseProvider = updateUserDayProgressTaskUseCaseProvider;
    this.addTaskByJourneyIdUseCaseProvider = addTaskByJourneyIdUseCaseProvider;
    this.addTaskInDayCompletionMapProvider = addTaskInDayCompletionMapProvider;
    this.getGameItemsUseCaseProvider = getGameItemsUseCaseProvider;
    this.addTreeForestInfoUseCaseProvider = addTreeForestInfoUseCaseProvider;
  }

  // Every call returns a new view model. The five setters run in a fixed order, and if any
  // Provider throws, the partly filled instance is dropped and never returned.
  @Override
  public ContentAudioFragmentViewModel get() {
    // The bare instance has no use-case fields set by this class; the lines below supply all five.
    ContentAudioFragmentViewModel instance = newInstance();
    ContentAudioFragmentViewModel_MembersInjector.injectUpdateUserDayProgressTaskUseCase(instance, updateUserDayProgressTaskUseCaseProvider.get());
    ContentAudioFragmentViewModel_MembersInjector.injectAddTaskByJourneyIdUseCase(instance, addTaskByJourneyIdUseCaseProvider.get());
    ContentAudioFragmentViewModel_MembersInjector.injectAddTaskInDayCompletionMap(instance, addTaskInDayCompletionMapProvider.get());
    ContentAudioFragmentViewModel_MembersInjector.injectGetGameItemsUseCase(instance, getGameItemsUseCaseProvider.get());
    ContentAudioFragmentViewModel_MembersInjector.injectAddTreeForestInfoUseCase(instance, addTreeForestInfoUseCaseProvider.get());
    return instance;
  }

  // Static shortcut for the constructor. It takes the same five Providers in the same order.
  public static ContentAudioFragmentViewModel_Factory create(Provider<UpdateUserDayProgressTaskUseCase> updateUserDayProgressTaskUseCaseProvider, Provider<AddTaskByJourneyIdUseCase> addTaskByJourneyIdUseCaseProvider, Provider<AddTaskInDayCompletionMap> addTaskInDayCompletionMapProvider, Provider<GetGameItemsUseCase> getGameItemsUseCaseProvider, Provider<UpdateAndGetForestInfoUseCase> addTreeForestInfoUseCaseProvider) {
    return new ContentAudioFragmentViewModel_Factory(updateUserDayProgressTaskUseCaseProvider, addTaskByJourneyIdUseCaseProvider, addTaskInDayCompletionMapProvider, getGameItemsUseCaseProvider, addTreeForestInfoUseCaseProvider);
  }

  // Calls the no-argument constructor and returns the view model without setting any of the five
  // fields. Anyone using this directly must run the injector methods afterwards.
  public static ContentAudioFragmentViewModel newInstance() {
    return new ContentAudioFragmentViewModel();
  }
}
