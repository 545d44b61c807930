/*
 * Supplies GetCompletedArticleTasks from three journey-section lookups (by id, by rank and by a
 * set of journey ids) plus an IoDispatcher-qualified coroutine dispatcher. The constructor keeps
 * the four providers. get reads them in that order and passes the results to newInstance, which
 * calls the use case constructor. create mirrors the constructor as a static call, and newInstance
 * serves callers that already hold the dependencies.
 */
package com.lorberia.thrive.domain.usecase.home;

import com.lorberia.thrive.domain.usecase.journey.GetAllJourneySectionByJourneyIdsUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByIdUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase;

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
public final class GetCompletedArticleTasks_Factory implements Factory<GetCompletedArticleTasks> {
  private final Provider<GetJourneySectionByIdUseCase> getJourneySectionByIdUseCaseProvider;

  private final Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider;

  private final Provider<GetAllJourneySectionByJourneyIdsUseCase> getAllJourneySectionByJourneyIdsUseCaseProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  // Nothing is resolved here. The providers are stored as given, and a null one only fails later,
  // with a NullPointerException in get.
  public GetCompletedArticleTasks_Factory(
      Provider<GetJourneySectionByIdUseCase> getJourneySectionByIdUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<GetAllJourneySectionByJourneyIdsUseCase> getAllJourneySectionByJourneyIdsUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getJourneySectionByIdUseCaseProvider = getJourneySectionByIdUseCaseProvider;
    this.getJourneySectionByRankUseCaseProvider = getJourneySectionByRankUseCaseProvider;
    this.getAllJourneySectionByJourneyIdsUseCaseProvider = getAllJourneySectionByJourneyIdsUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetCompletedArticleTasks get() {
    // Each call yields a new GetCompletedArticleTasks built from the four current provider values.
    // For example, two calls produce two distinct use case objects, which may still share
    // dependencies if their providers return the same instance.
    return newInstance(getJourneySectionByIdUseCaseProvider.get(), getJourneySectionByRankUseCaseProvider.get(), getAllJourneySectionByJourneyIdsUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetCompletedArticleTasks_Factory create(
      Provider<GetJourneySectionByIdUseCase> getJourneySectionByIdUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<GetAllJourneySectionByJourneyIdsUseCase> getAllJourneySectionByJourneyIdsUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetCompletedArticleTasks_Factory(getJourneySectionByIdUseCaseProvider, getJourneySectionByRankUseCaseProvider, getAllJourneySectionByJourneyIdsUseCaseProvider, coroutineDispatcherProvider);
  }

  // Argument order follows the use case constructor exactly. Since all four parameter types
  // differ, a mismatch would be a compile error.
  public static GetCompletedArticleTasks newInstance(
      GetJourneySectionByIdUseCase getJourneySectionByIdUseCase,
      GetJourneySectionByRankUseCase getJourneySectionByRankUseCase,
      GetAllJourneySectionByJourneyIdsUseCase getAllJourneySectionByJourneyIdsUseCase,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetCompletedArticleTasks(getJourneySectionByIdUseCase, getJourneySectionByRankUseCase, getAllJourneySectionByJourneyIdsUseCase, coroutineDispatcher);
  }
}
