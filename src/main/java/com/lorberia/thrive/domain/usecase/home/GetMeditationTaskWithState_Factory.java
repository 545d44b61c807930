/*
 * Builds GetMeditationTaskWithState objects from seven providers: six use cases and a coroutine
 * dispatcher. Wiring code either makes a factory with create() and calls get(), or calls
 * newInstance() directly with values it already has. get() pulls one value from each provider and
 * passes them to newInstance(), which calls the constructor. The factory stores only the providers
 * and keeps no built object, so each get() returns a new GetMeditationTaskWithState.
 */
package com.lorberia.thrive.domain.usecase.home;

import com.lorberia.thrive.domain.usecase.journey.GetAllJourneySectionByJourneyIdsUseCase;
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase;
import com.lorberia.thrive.domain.usecase.user.GetAllJourneySectionUseCase;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope name is recorded, which matches get() building a new object on every call instead of
 * reusing one.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetMeditationTaskWithState_Factory implements Factory<GetMeditationTaskWithState> {
  /**
   * Every provider field is final and set once in the constructor; the factory has no other state,
   * so one factory can serve any number of get() calls.
   */
  private final Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider;

  private final Provider<GetAllJourneySectionUseCase> getAllJourneySectionUseCaseProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider;

  private final Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider;

  private final Provider<GetAllJourneySectionByJourneyIdsUseCase> getAllJourneySectionByJourneyIdsUseCaseProvider;

  /**
   * Supplies the dispatcher the built use case receives; like the other fields it is resolved only
   * when get() runs.
   */
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  /**
   * Stores the providers without calling them, so creating the factory resolves nothing; each
   * dependency is fetched only inside get().
   */
  public GetMeditationTaskWithState_Factory(
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<GetAllJourneySectionUseCase> getAllJourneySectionUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<GetAllJourneySectionByJourneyIdsUseCase> getAllJourneySectionByJourneyIdsUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getUserJourneyByJourneyIdUseCaseProvider = getUserJourneyByJourneyIdUseCaseProvider;
    this.getAllJourneySectionUseCaseProvider = getAllJourneySectionUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getOffsetUserDayProgressUseCaseProvider = getOffsetUserDayProgressUseCaseProvider;
    this.getJourneySectionByRankUseCaseProvider = getJourneySectionByRankUseCaseProvider;
    this.getAllJourneySectionByJourneyIdsUseCaseProvider = getAllJourneySectionByJourneyIdsUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetMeditationTaskWithState get() {
    // Calls each provider's get() once, left to right in constructor order, and then builds the
    // object. Whether two get() calls see the same use case instances depends on how each provider
    // is bound, but the GetMeditationTaskWithState is always new. An exception from any provider
    // stops the call before newInstance runs.
    return newInstance(getUserJourneyByJourneyIdUseCaseProvider.get(), getAllJourneySectionUseCaseProvider.get(), getUserUseCaseProvider.get(), getOffsetUserDayProgressUseCaseProvider.get(), getJourneySectionByRankUseCaseProvider.get(), getAllJourneySectionByJourneyIdsUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  /**
   * Static entry point for wiring code; it does the same as the constructor and takes the same
   * seven providers in the same order.
   */
  public static GetMeditationTaskWithState_Factory create(
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<GetAllJourneySectionUseCase> getAllJourneySectionUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<GetAllJourneySectionByJourneyIdsUseCase> getAllJourneySectionByJourneyIdsUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetMeditationTaskWithState_Factory(getUserJourneyByJourneyIdUseCaseProvider, getAllJourneySectionUseCaseProvider, getUserUseCaseProvider, getOffsetUserDayProgressUseCaseProvider, getJourneySectionByRankUseCaseProvider, getAllJourneySectionByJourneyIdsUseCaseProvider, coroutineDispatcherProvider);
  }

  /**
   * Lets callers that already hold concrete dependencies skip the providers. Arguments go straight
   * through in the order the GetMeditationTaskWithState constructor declares them, so this order
   * must stay in step with that constructor.
   */
  public static GetMeditationTaskWithState newInstance(
      GetUserJourneyByJourneyIdUseCase getUserJourneyByJourneyIdUseCase,
      GetAllJourneySectionUseCase getAllJourneySectionUseCase, GetUserUseCase getUserUseCase,
      GetOffsetUserDayProgressUseCase getOffsetUserDayProgressUseCase,
      GetJourneySectionByRankUseCase getJourneySectionByRankUseCase,
      GetAllJourneySectionByJourneyIdsUseCase getAllJourneySectionByJourneyIdsUseCase,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetMeditationTaskWithState(getUserJourneyByJourneyIdUseCase, getAllJourneySectionUseCase, getUserUseCase, getOffsetUserDayProgressUseCase, getJourneySectionByRankUseCase, getAllJourneySectionByJourneyIdsUseCase, coroutineDispatcher);
  }
}
