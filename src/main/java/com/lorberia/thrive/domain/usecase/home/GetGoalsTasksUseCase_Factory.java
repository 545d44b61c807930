/*
 * Supplies GetGoalsTasksUseCase from the user lookup, the progress-metadata and offset
 * day-progress use cases, a journey-section lookup by rank, and an IoDispatcher-qualified
 * coroutine dispatcher. Five providers are stored at construction. get resolves them in that order
 * and forwards the results to newInstance, which calls the use case constructor. Building the
 * factory itself resolves nothing, so the cost of building dependencies is paid on each get.
 */
package com.lorberia.thrive.domain.usecase.home;

import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase;
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.GetOffsetUserDayProgressUseCase;
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase;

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
public final class GetGoalsTasksUseCase_Factory implements Factory<GetGoalsTasksUseCase> {
  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider;

  private final Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider;

  private final Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  // Fields are assigned in the same order as the parameters, with no null checks, so a missing
  // provider shows up as a NullPointerException in get.
  public GetGoalsTasksUseCase_Factory(Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getUserProgressMetaDataUseCaseProvider = getUserProgressMetaDataUseCaseProvider;
    this.getOffsetUserDayProgressUseCaseProvider = getOffsetUserDayProgressUseCaseProvider;
    this.getJourneySectionByRankUseCaseProvider = getJourneySectionByRankUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetGoalsTasksUseCase get() {
    // A new GetGoalsTasksUseCase is built every time, and the factory keeps no reference to the
    // instances it returns.
    return newInstance(getUserUseCaseProvider.get(), getUserProgressMetaDataUseCaseProvider.get(), getOffsetUserDayProgressUseCaseProvider.get(), getJourneySectionByRankUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  // Equivalent to the public constructor; callers can use either to obtain a factory.
  public static GetGoalsTasksUseCase_Factory create(Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<GetJourneySectionByRankUseCase> getJourneySectionByRankUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetGoalsTasksUseCase_Factory(getUserUseCaseProvider, getUserProgressMetaDataUseCaseProvider, getOffsetUserDayProgressUseCaseProvider, getJourneySectionByRankUseCaseProvider, coroutineDispatcherProvider);
  }

  // Creates the use case directly from the five dependencies in constructor order. get supplies
  // the IoDispatcher-qualified dispatcher here, while a direct call can pass any dispatcher.
  public static GetGoalsTasksUseCase newInstance(GetUserUseCase getUserUseCase,
      GetUserProgressMetaDataUseCase getUserProgressMetaDataUseCase,
      GetOffsetUserDayProgressUseCase getOffsetUserDayProgressUseCase,
      GetJourneySectionByRankUseCase getJourneySectionByRankUseCase,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetGoalsTasksUseCase(getUserUseCase, getUserProgressMetaDataUseCase, getOffsetUserDayProgressUseCase, getJourneySectionByRankUseCase, coroutineDispatcher);
  }
}
