/*
 * Builds IncrementSectionRankAndIdUseCase objects, the widest use case in this package, with
 * eleven dependencies: a CoroutineDispatcher, a UserProgressRepo and nine other use cases from the
 * journey, userjourneys, userprogress and user packages. The constructor and create store eleven
 * providers unresolved. get() asks each provider for a value once, in declaration order, and
 * forwards the values to newInstance, which calls the use case constructor. Because several
 * dependencies are themselves use cases, one get() here can start a chain of construction through
 * their own providers.
 */
package com.lorberia.thrive.domain.usecase.user;

import com.lorberia.thrive.domain.repository.UserProgressRepo;
import com.lorberia.thrive.domain.usecase.journey.GetAllActiveJourneysUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetLastSectionUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.SetActiveUserJourneySectionRankAndIdUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope is recorded and get() caches nothing, so every call produces its own object unless a
 * caller keeps one.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class IncrementSectionRankAndIdUseCase_Factory implements Factory<IncrementSectionRankAndIdUseCase> {
  /**
   * The eleven fields mirror the constructor parameters one for one; each is final and set once,
   * so a factory's wiring cannot change after construction.
   */
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider;

  private final Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider;

  private final Provider<SetActiveUserJourneySectionRankAndIdUseCase> setActiveUserJourneySectionRankAndIdUseCaseProvider;

  private final Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider;

  private final Provider<GetLastSectionUseCase> getLastSectionUseCaseProvider;

  private final Provider<UserProgressRepo> userProgressRepoProvider;

  private final Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider;

  /**
   * The field and parameter are named handleUserJourneyProgressCohortProvider, shorter than the
   * use case type; the type argument, not the name, decides what is injected.
   */
  private final Provider<HandleUserJourneyProgressCohortUseCase> handleUserJourneyProgressCohortProvider;

  /**
   * AddMainArticlesUseCase lives in this same package, so it needs no import.
   */
  private final Provider<AddMainArticlesUseCase> addMainArticlesUseCaseProvider;

  private final Provider<GetAllActiveJourneysUseCase> getAllActiveJourneysUseCaseProvider;

  /**
   * Parameter order is the contract shared by the constructor, create, get and newInstance. All
   * eleven types are distinct, so passing two in the wrong order fails to compile rather than
   * wiring the wrong object. Adding a dependency means adding it at the same position in all four
   * places.
   */
  public IncrementSectionRankAndIdUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider,
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<SetActiveUserJourneySectionRankAndIdUseCase> setActiveUserJourneySectionRankAndIdUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<GetLastSectionUseCase> getLastSectionUseCaseProvider,
      Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<HandleUserJourneyProgressCohortUseCase> handleUserJourneyProgressCohortProvider,
      Provider<AddMainArticlesUseCase> addMainArticlesUseCaseProvider,
      Provider<GetAllActiveJourneysUseCase> getAllActiveJourneysUseCaseProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.getUserProgressMetaDataUseCaseProvider = getUserProgressMetaDataUseCaseProvider;
    this.getUserJourneyByJourneyIdUseCaseProvider = getUserJourneyByJourneyIdUseCaseProvider;
    this.setActiveUserJourneySectionRankAndIdUseCaseProvider = setActiveUserJourneySectionRankAndIdUseCaseProvider;
    this.getJourneySectionByRankUseCaseProvider = getJourneySectionByRankUseCaseProvider;
    this.getLastSectionUseCaseProvider = getLastSectionUseCaseProvider;
    this.userProgressRepoProvider = userProgressRepoProvider;
    this.getOffsetUserDayProgressUseCaseProvider = getOffsetUserDayProgressUseCaseProvider;
    this.handleUserJourneyProgressCohortProvider = handleUserJourneyProgressCohortProvider;
    this.addMainArticlesUseCaseProvider = addMainArticlesUseCaseProvider;
    this.getAllActiveJourneysUseCaseProvider = getAllActiveJourneysUseCaseProvider;
  }

  /**
   * Providers are resolved left to right, dispatcher first and GetAllActiveJourneysUseCase last.
   * If any provider throws, the providers after it are not asked and no use case is built.
   */
  @Override
  public IncrementSectionRankAndIdUseCase get() {
    return newInstance(coroutineDispatcherProvider.get(), getUserProgressMetaDataUseCaseProvider.get(), getUserJourneyByJourneyIdUseCaseProvider.get(), setActiveUserJourneySectionRankAndIdUseCaseProvider.get(), getJourneySectionByRankUseCaseProvider.get(), getLastSectionUseCaseProvider.get(), userProgressRepoProvider.get(), getOffsetUserDayProgressUseCaseProvider.get(), handleUserJourneyProgressCohortProvider.get(), addMainArticlesUseCaseProvider.get(), getAllActiveJourneysUseCaseProvider.get());
  }

  /**
   * Equivalent to the public constructor; it neither resolves nor checks the providers, so a null
   * provider only shows up as an exception at the first get().
   */
  public static IncrementSectionRankAndIdUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider,
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<SetActiveUserJourneySectionRankAndIdUseCase> setActiveUserJourneySectionRankAndIdUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<GetLastSectionUseCase> getLastSectionUseCaseProvider,
      Provider<UserProgressRepo> userProgressRepoProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<HandleUserJourneyProgressCohortUseCase> handleUserJourneyProgressCohortProvider,
      Provider<AddMainArticlesUseCase> addMainArticlesUseCaseProvider,
      Provider<GetAllActiveJourneysUseCase> getAllActiveJourneysUseCaseProvider) {
    return new IncrementSectionRankAndIdUseCase_Factory(coroutineDispatcherProvider, getUserProgressMetaDataUseCaseProvider, getUserJourneyByJourneyIdUseCaseProvider, setActiveUserJourneySectionRankAndIdUseCaseProvider, getJourneySectionByRankUseCaseProvider, getLastSectionUseCaseProvider, userProgressRepoProvider, getOffsetUserDayProgressUseCaseProvider, handleUserJourneyProgressCohortProvider, addMainArticlesUseCaseProvider, getAllActiveJourneysUseCaseProvider);
  }

  /**
   * Takes ready-made dependencies, so a caller can build the use case without any providers, for
   * instance with hand-made collaborators. Unlike the field, the
   * handleUserJourneyProgressCohortUseCase parameter here keeps the full type name.
   */
  public static IncrementSectionRankAndIdUseCase newInstance(
      CoroutineDispatcher coroutineDispatcher,
      GetUserProgressMetaDataUseCase getUserProgressMetaDataUseCase,
      GetUserJourneyByJourneyIdUseCase getUserJourneyByJourneyIdUseCase,
      SetActiveUserJourneySectionRankAndIdUseCase setActiveUserJourneySectionRankAndIdUseCase,
      GetJourneySectionByRankUseCase getJourneySectionByRankUseCase,
      GetLastSectionUseCase getLastSectionUseCase, UserProgressRepo userProgressRepo,
      GetOffsetUserDayProgressUseCase getOffsetUserDayProgressUseCase,
      HandleUserJourneyProgressCohortUseCase handleUserJourneyProgressCohortUseCase,
      AddMainArticlesUseCase addMainArticlesUseCase,
      GetAllActiveJourneysUseCase getAllActiveJourneysUseCase) {
    return new IncrementSectionRankAndIdUseCase(coroutineDispatcher, getUserProgressMetaDataUseCase, getUserJourneyByJourneyIdUseCase, setActiveUserJourneySectionRankAndIdUseCase, getJourneySectionByRankUseCase, getLastSectionUseCase, userProgressRepo, getOffsetUserDayProgressUseCase, handleUserJourneyProgressCohortUseCase, addMainArticlesUseCase, getAllActiveJourneysUseCase);
  }
}
