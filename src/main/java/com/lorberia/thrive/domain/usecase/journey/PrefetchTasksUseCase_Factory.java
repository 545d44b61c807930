/*
 * Builds PrefetchTasksUseCase objects for Dagger from nine dependency providers. The constructor,
 * or the static create method, only stores the providers. Each call to get then pulls one value
 * from every provider and passes them to newInstance, which calls the use case constructor. The
 * stored providers are the only state kept here, and get returns a new use case object on every
 * call because newInstance always uses new. The dispatcher argument is the one requested under the
 * IoDispatcher qualifier named in the class annotations.
 */
package com.lorberia.thrive.domain.usecase.journey;

import com.lorberia.thrive.domain.usecase.home.GetArticleTasksWithState;
import com.lorberia.thrive.domain.usecase.home.GetMeditationTaskWithState;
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
 * The empty scope metadata means this binding has no scope, so nothing here caches the built use
 * case. The qualifier metadata names IoDispatcher as the qualifier on an injected parameter.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class PrefetchTasksUseCase_Factory implements Factory<PrefetchTasksUseCase> {
  private final Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider;

  private final Provider<GetTaskContentUseCase> getTaskContentUseCaseProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  /**
   * Despite its name, this field holds a provider of GetUserJourneyByJourneyIdUseCase, which is a
   * different type from GetJourneyByIdUseCase held further down. The two keep their own argument
   * positions, fourth and sixth.
   */
  private final Provider<GetUserJourneyByJourneyIdUseCase> getJourneyByJourneyIdUseCaseProvider;

  private final Provider<GetAllJourneySectionUseCase> getAllJourneySectionUseCaseProvider;

  private final Provider<GetJourneyByIdUseCase> getJourneyByIdUseCaseProvider;

  private final Provider<GetArticleTasksWithState> getArticleTasksWithStateProvider;

  private final Provider<GetMeditationTaskWithState> getMeditationTaskWithStateProvider;

  /**
   * Resolves to whatever dispatcher binding carries the IoDispatcher qualifier, so changing that
   * binding changes which dispatcher every new use case receives.
   */
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get runs. A null
   * provider fails only at that point.
   */
  public PrefetchTasksUseCase_Factory(
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<GetTaskContentUseCase> getTaskContentUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetUserJourneyByJourneyIdUseCase> getJourneyByJourneyIdUseCaseProvider,
      Provider<GetAllJourneySectionUseCase> getAllJourneySectionUseCaseProvider,
      Provider<GetJourneyByIdUseCase> getJourneyByIdUseCaseProvider,
      Provider<GetArticleTasksWithState> getArticleTasksWithStateProvider,
      Provider<GetMeditationTaskWithState> getMeditationTaskWithStateProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getOffsetUserDayProgressUseCaseProvider = getOffsetUserDayProgressUseCaseProvider;
    this.getTaskContentUseCaseProvider = getTaskContentUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getJourneyByJourneyIdUseCaseProvider = getJourneyByJourneyIdUseCaseProvider;
    this.getAllJourneySectionUseCaseProvider = getAllJourneySectionUseCaseProvider;
    this.getJourneyByIdUseCaseProvider = getJourneyByIdUseCaseProvider;
    this.getArticleTasksWithStateProvider = getArticleTasksWithStateProvider;
    this.getMeditationTaskWithStateProvider = getMeditationTaskWithStateProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public PrefetchTasksUseCase get() {
    // Calls every provider once, in field order, and passes the results by position. The nine
    // parameter types all differ, so a swapped pair would normally fail to compile instead of
    // silently crossing dependencies.
    return newInstance(getOffsetUserDayProgressUseCaseProvider.get(), getTaskContentUseCaseProvider.get(), getUserUseCaseProvider.get(), getJourneyByJourneyIdUseCaseProvider.get(), getAllJourneySectionUseCaseProvider.get(), getJourneyByIdUseCaseProvider.get(), getArticleTasksWithStateProvider.get(), getMeditationTaskWithStateProvider.get(), coroutineDispatcherProvider.get());
  }

  public static PrefetchTasksUseCase_Factory create(
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<GetTaskContentUseCase> getTaskContentUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetUserJourneyByJourneyIdUseCase> getJourneyByJourneyIdUseCaseProvider,
      Provider<GetAllJourneySectionUseCase> getAllJourneySectionUseCaseProvider,
      Provider<GetJourneyByIdUseCase> getJourneyByIdUseCaseProvider,
      Provider<GetArticleTasksWithState> getArticleTasksWithStateProvider,
      Provider<GetMeditationTaskWithState> getMeditationTaskWithStateProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new PrefetchTasksUseCase_Factory(getOffsetUserDayProgressUseCaseProvider, getTaskContentUseCaseProvider, getUserUseCaseProvider, getJourneyByJourneyIdUseCaseProvider, getAllJourneySectionUseCaseProvider, getJourneyByIdUseCaseProvider, getArticleTasksWithStateProvider, getMeditationTaskWithStateProvider, coroutineDispatcherProvider);
  }

  /**
   * Builds the use case from objects that are already resolved, skipping the providers. Because
   * get delegates here, the constructor call exists in one place, and callers can also pass
   * hand-made dependencies directly.
   */
  public static PrefetchTasksUseCase newInstance(
      GetOffsetUserDayProgressUseCase getOffsetUserDayProgressUseCase,
      GetTaskContentUseCase getTaskContentUseCase, GetUserUseCase getUserUseCase,
      GetUserJourneyByJourneyIdUseCase getJourneyByJourneyIdUseCase,
      GetAllJourneySectionUseCase getAllJourneySectionUseCase,
      GetJourneyByIdUseCase getJourneyByIdUseCase,
      GetArticleTasksWithState getArticleTasksWithState,
      GetMeditationTaskWithState getMeditationTaskWithState,
      CoroutineDispatcher coroutineDispatcher) {
    return new PrefetchTasksUseCase(getOffsetUserDayProgressUseCase, getTaskContentUseCase, getUserUseCase, getJourneyByJourneyIdUseCase, getAllJourneySectionUseCase, getJourneyByIdUseCase, getArticleTasksWithState, getMeditationTaskWithState, coroutineDispatcher);
  }
}
