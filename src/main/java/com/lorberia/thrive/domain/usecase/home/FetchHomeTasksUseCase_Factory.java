/*
 * Supplies FetchHomeTasksUseCase to the injection graph by combining three other use cases, a
 * journey repository and an IoDispatcher-qualified coroutine dispatcher. The constructor only
 * stores one provider per dependency. get reads all five providers in declaration order and hands
 * the results to newInstance, which calls the use case constructor. create is a static shorthand
 * for the constructor, and newInstance lets a caller build the use case directly from ready
 * objects without providers.
 */
package com.lorberia.thrive.domain.usecase.home;

import com.lorberia.thrive.domain.repository.JourneyRepo;
import com.lorberia.thrive.domain.usecase.journey.GetAllJourneyByIdsUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetTaskContentUseCase;
import com.lorberia.thrive.domain.usecase.user.GetAllJourneySectionUseCase;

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
public final class FetchHomeTasksUseCase_Factory implements Factory<FetchHomeTasksUseCase> {
  private final Provider<GetAllJourneySectionUseCase> getAllJourneySectionUseCaseProvider;

  private final Provider<GetAllJourneyByIdsUseCase> getAllJourneyByIdsUseCaseProvider;

  private final Provider<GetTaskContentUseCase> getTaskContentUseCaseProvider;

  private final Provider<JourneyRepo> journeyRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  // Providers are stored without checks, so a null one only surfaces as a NullPointerException
  // when get dereferences it.
  public FetchHomeTasksUseCase_Factory(
      Provider<GetAllJourneySectionUseCase> getAllJourneySectionUseCaseProvider,
      Provider<GetAllJourneyByIdsUseCase> getAllJourneyByIdsUseCaseProvider,
      Provider<GetTaskContentUseCase> getTaskContentUseCaseProvider,
      Provider<JourneyRepo> journeyRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getAllJourneySectionUseCaseProvider = getAllJourneySectionUseCaseProvider;
    this.getAllJourneyByIdsUseCaseProvider = getAllJourneyByIdsUseCaseProvider;
    this.getTaskContentUseCaseProvider = getTaskContentUseCaseProvider;
    this.journeyRepoProvider = journeyRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public FetchHomeTasksUseCase get() {
    // Every call resolves all five dependencies again and returns a new FetchHomeTasksUseCase, so
    // nothing is cached at this level. Whether the dependencies themselves are shared depends on
    // what each provider returns.
    return newInstance(getAllJourneySectionUseCaseProvider.get(), getAllJourneyByIdsUseCaseProvider.get(), getTaskContentUseCaseProvider.get(), journeyRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static FetchHomeTasksUseCase_Factory create(
      Provider<GetAllJourneySectionUseCase> getAllJourneySectionUseCaseProvider,
      Provider<GetAllJourneyByIdsUseCase> getAllJourneyByIdsUseCaseProvider,
      Provider<GetTaskContentUseCase> getTaskContentUseCaseProvider,
      Provider<JourneyRepo> journeyRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new FetchHomeTasksUseCase_Factory(getAllJourneySectionUseCaseProvider, getAllJourneyByIdsUseCaseProvider, getTaskContentUseCaseProvider, journeyRepoProvider, coroutineDispatcherProvider);
  }

  // Arguments go to the constructor in the same order they are received. Because each parameter
  // has a distinct type, reordering them here would fail to compile rather than silently mixing up
  // dependencies.
  public static FetchHomeTasksUseCase newInstance(
      GetAllJourneySectionUseCase getAllJourneySectionUseCase,
      GetAllJourneyByIdsUseCase getAllJourneyByIdsUseCase,
      GetTaskContentUseCase getTaskContentUseCase, JourneyRepo journeyRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new FetchHomeTasksUseCase(getAllJourneySectionUseCase, getAllJourneyByIdsUseCase, getTaskContentUseCase, journeyRepo, coroutineDispatcher);
  }
}
