/*
 * Sets the five use-case fields of an existing ContentAudioFragmentViewModel. An instance built
 * from five Providers fills all of them through injectMembers. The static inject methods each set
 * one field from a value that is already resolved, and ContentAudioFragmentViewModel_Factory.get()
 * calls them directly. Every field is written by plain assignment, so it has to be non-private and
 * reachable from this package. Nothing checks for null or for a value that is already present:
 * each call simply overwrites the field.
 */
package com.lorberia.thrive.screens.content;

import com.lorberia.thrive.domain.usecase.game.GetGameItemsUseCase;
import com.lorberia.thrive.domain.usecase.usergame.UpdateAndGetForestInfoUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.AddTaskByJourneyIdUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.AddTaskInDayCompletionMap;
import com.lorberia.thrive.domain.usecase.userprogress.UpdateUserDayProgressTaskUseCase;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContentAudioFragmentViewModel_MembersInjector implements MembersInjector<ContentAudioFragmentViewModel> {
  // Providers are asked for a value only when injectMembers runs, not when the injector is built.
  private final Provider<UpdateUserDayProgressTaskUseCase> updateUserDayProgressTaskUseCaseProvider;

  private final Provider<AddTaskByJourneyIdUseCase> addTaskByJourneyIdUseCaseProvider;

  private final Provider<AddTaskInDayCompletionMap> addTaskInDayCompletionMapProvider;

  private final Provider<GetGameItemsUseCase> getGameItemsUseCaseProvider;

  // Yields an UpdateAndGetForestInfoUseCase, which is stored under the field name
  // addTreeForestInfoUseCase.
  private final Provider<UpdateAndGetForestInfoUseCase> addTreeForestInfoUseCaseProvider;

  // Stores the five Providers by position; the parameter order matches the order of the fields
  // above.
  public ContentAudioFragmentViewModel_MembersInjector(Provider<UpdateUserDayProgressTaskUseCase> updateUserDayProgressTaskUseCaseProvider, Provider<AddTaskByJourneyIdUseCase> addTaskByJourneyIdUseCaseProvider, Provider<AddTaskInDayCompletionMap> addTaskInDayCompletionMapProvider, Provider<GetGameItemsUseCase> getGameItemsUseCaseProvider, Provider<UpdateAndGetForestInfoUseCase> addTreeForestInfoUseCaseProvider) {
    this.updateUserDayProgressTaskUseCaseProvider = updateUserDayProgressTaskUseCaseProvider;
    this.addTaskByJourneyIdUseCaseProvider = addTaskByJourneyIdUseCaseProvider;
    this.addTaskInDayCompletionMapProvider = addTaskInDayCompletionMapProvider;
    this.getGameItemsUseCaseProvider = getGameItemsUseCaseProvider;
    this.addTreeForestInfoUseCaseProvider = addTreeForestInfoUseCaseProvider;
  }

  // Same as the constructor, but returns the result typed as the MembersInjector interface.
  public static MembersInjector<ContentAudioFragmentViewModel> create(Provider<UpdateUserDayProgressTaskUseCase> updateUserDayProgressTaskUseCaseProvider, Provider<AddTaskByJourneyIdUseCase> addTaskByJourneyIdUseCaseProvider, Provider<AddTaskInDayCompletionMap> addTaskInDayCompletionMapProvider, Provider<GetGameItemsUseCase> getGameItemsUseCaseProvider, Provider<UpdateAndGetForestInfoUseCase> addTreeForestInfoUseCaseProvider) {
    return new ContentAudioFragmentViewModel_MembersInjector(updateUserDayProgressTaskUseCaseProvider, addTaskByJourneyIdUseCaseProvider, addTaskInDayCompletionMapProvider, getGameItemsUseCaseProvider, addTreeForestInfoUseCaseProvider);
  }

  // Resolves each Provider once per call and assigns in the same order as the factory's get().
  // Calling it twice on one instance asks every Provider again and replaces all five fields.
  @Override
  public void injectMembers(ContentAudioFragmentViewModel instance) {
    injectUpdateUserDayProgressTaskUseCase(instance, updateUserDayProgressTaskUseCaseProvider.get());
    injectAddTaskByJourneyIdUseCase(instance, addTaskByJourneyIdUseCaseProvider.get());
    injectAddTaskInDayCompletionMap(instance, addTaskInDayCompletionMapProvider.get());
    injectGetGameItemsUseCase(instance, getGameItemsUseCaseProvider.get());
    injectAddTreeForestInfoUseCase(instance, addTreeForestInfoUseCaseProvider.get());
  }

  // The annotation names the fully qualified field that the assignment below writes.
  @InjectedFieldSignature("com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel.updateUserDayProgressTaskUseCase")
  public static void injectUpdateUserDayProgressTaskUseCase(ContentAudioFragmentViewModel instance, UpdateUserDayProgressTaskUseCase updateUserDayProgressTaskUseCase) {
    // Plain assignment: a null argument is stored as null, and any earlier value is replaced.
    instance.updateUserDayProgressTaskUseCase = updateUserDayProgressTaskUseCase;
  }

  // Writes addTaskByJourneyIdUseCase directly, with no check on the argument.
  @InjectedFieldSignature("com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel.addTaskByJourneyIdUseCase")
  public static void injectAddTaskByJourneyIdUseCase(ContentAudioFragmentViewModel instance, AddTaskByJourneyIdUseCase addTaskByJourneyIdUseCase) {
    instance.addTaskByJourneyIdUseCase = addTaskByJourneyIdUseCase;
  }

  // Writes addTaskInDayCompletionMap directly, with no check on the argument.
  @InjectedFieldSignature("com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel.addTaskInDayCompletionMap")
  public static void injectAddTaskInDayCompletionMap(ContentAudioFragmentViewModel instance, AddTaskInDayCompletionMap addTaskInDayCompletionMap) {
    instance.addTaskInDayCompletionMap = addTaskInDayCompletionMap;
  }

  // Writes getGameItemsUseCase directly, with no check on the argument.
  @InjectedFieldSignature("com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel.getGameItemsUseCase")
  public static void injectGetGameItemsUseCase(ContentAudioFragmentViewModel instance, GetGameItemsUseCase getGameItemsUseCase) {
    instance.getGameItemsUseCase = getGameItemsUseCase;
  }

  // The parameter type is UpdateAndGetForestInfoUseCase, although the field and method names say
  // addTree. The assignment below compiles only because the field's type accepts that class.
  @InjectedFieldSignature("com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel.addTreeForestInfoUseCase")
  public static void injectAddTreeForestInfoUseCase(ContentAudioFragmentViewModel instance, UpdateAndGetForestInfoUseCase addTreeForestInfoUseCase) {
    instance.addTreeForestInfoUseCase = addTreeForestInfoUseCase;
  }
}
