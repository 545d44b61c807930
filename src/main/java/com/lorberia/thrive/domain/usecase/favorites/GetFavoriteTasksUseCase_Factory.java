/*
 * Supplies GetFavoriteTasksUseCase objects to Dagger's graph. Besides the user favorites
 * repository and the dispatcher, the use case receives two journey use cases,
 * GetJourneySectionByRankUseCase and GetAllJourneySectionByJourneyIdsUseCase, so this factory
 * works only when the graph can provide both. Each get reads all four providers in turn and
 * forwards them through newInstance in constructor order: repository, then
 * GetJourneySectionByRankUseCase, then GetAllJourneySectionByJourneyIdsUseCase, then dispatcher.
 */
package com.lorberia.thrive.domain.usecase.favorites;

import com.lorberia.thrive.domain.repository.UserFavoritesRepo;
import com.lorberia.thrive.domain.usecase.journey.GetAllJourneySectionByJourneyIdsUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Records the IoDispatcher qualifier used among this factory's dependencies, so the graph resolves
 * the dispatcher binding under that qualifier.
 */
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@ScopeMetadata
public final class GetFavoriteTasksUseCase_Factory implements Factory<GetFavoriteTasksUseCase> {
  private final Provider<UserFavoritesRepo> repoProvider;

  private final Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider;

  /**
   * The use case objects this provider yields are fetched on each get. Whether successive
   * favorites use cases share one instance depends on how that type is bound in the graph.
   */
  private final Provider<GetAllJourneySectionByJourneyIdsUseCase> getAllJourneySectionByJourneyIdsUseCaseProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetFavoriteTasksUseCase_Factory(Provider<UserFavoritesRepo> repoProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<GetAllJourneySectionByJourneyIdsUseCase> getAllJourneySectionByJourneyIdsUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.getJourneySectionByRankUseCaseProvider = getJourneySectionByRankUseCaseProvider;
    this.getAllJourneySectionByJourneyIdsUseCaseProvider = getAllJourneySectionByJourneyIdsUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  /**
   * The four providers are read in declaration order on every call. If any one throws, the
   * remaining ones are not asked and no use case is created.
   */
  @Override
  public GetFavoriteTasksUseCase get() {
    return newInstance(repoProvider.get(), getJourneySectionByRankUseCaseProvider.get(), getAllJourneySectionByJourneyIdsUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetFavoriteTasksUseCase_Factory create(Provider<UserFavoritesRepo> repoProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<GetAllJourneySectionByJourneyIdsUseCase> getAllJourneySectionByJourneyIdsUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetFavoriteTasksUseCase_Factory(repoProvider, getJourneySectionByRankUseCaseProvider, getAllJourneySectionByJourneyIdsUseCaseProvider, coroutineDispatcherProvider);
  }

  /**
   * Constructs the use case directly from ready dependencies, and get delegates here. A change to
   * the use case constructor's parameters must be mirrored in this signature, in get and in the
   * fields and create.
   */
  public static GetFavoriteTasksUseCase newInstance(UserFavoritesRepo repo,
      GetJourneySectionByRankUseCase getJourneySectionByRankUseCase,
      GetAllJourneySectionByJourneyIdsUseCase getAllJourneySectionByJourneyIdsUseCase,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetFavoriteTasksUseCase(repo, getJourneySectionByRankUseCase, getAllJourneySectionByJourneyIdsUseCase, coroutineDispatcher);
  }
}
