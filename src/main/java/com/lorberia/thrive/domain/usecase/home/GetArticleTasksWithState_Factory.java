/*
 * Supplies GetArticleTasksWithState, which draws on eight dependencies: user, user-journey and
 * day-progress lookups, the linear, non-linear and completed article task use cases, and an
 * IoDispatcher-qualified coroutine dispatcher. The factory holds one provider per dependency and
 * resolves none of them until get is called. get reads the providers in field order and passes the
 * eight results to newInstance, which calls the use case constructor with them unchanged. create
 * wraps the constructor, and newInstance can also be used alone when the dependencies already
 * exist.
 */
package com.lorberia.thrive.domain.usecase.home;

import com.lorberia.thrive.domain.usecase.user.GetUserUseCase;
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase;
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
public final class GetArticleTasksWithState_Factory implements Factory<GetArticleTasksWithState> {
  private final Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider;

  private final Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider;

  private final Provider<GetLinearArticleTasks> getLinearArticleTasksProvider;

  private final Provider<GetNonLinearArticleTasks> getNonLinearArticleTasksProvider;

  private final Provider<GetCompletedArticleTasks> getCompletedArticleTasksProvider;

  // The dispatcher obtained from this provider is the binding qualified as IoDispatcher, as
  // recorded in the qualifier metadata on the class.
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  // Only assignment happens here. The parameter order matches the fields, the get call and
  // newInstance, which keeps all four signatures in step when a dependency is added or removed.
  public GetArticleTasksWithState_Factory(
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider,
      Provider<GetLinearArticleTasks> getLinearArticleTasksProvider,
      Provider<GetNonLinearArticleTasks> getNonLinearArticleTasksProvider,
      Provider<GetCompletedArticleTasks> getCompletedArticleTasksProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getUserJourneyByJourneyIdUseCaseProvider = getUserJourneyByJourneyIdUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.getOffsetUserDayProgressUseCaseProvider = getOffsetUserDayProgressUseCaseProvider;
    this.getUserProgressMetaDataUseCaseProvider = getUserProgressMetaDataUseCaseProvider;
    this.getLinearArticleTasksProvider = getLinearArticleTasksProvider;
    this.getNonLinearArticleTasksProvider = getNonLinearArticleTasksProvider;
    this.getCompletedArticleTasksProvider = getCompletedArticleTasksProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetArticleTasksWithState get() {
    // Each call invokes all eight providers and constructs a new use case. The arguments are
    // evaluated left to right before newInstance runs, so a provider that throws aborts the call
    // before any use case is built.
    return newInstance(getUserJourneyByJourneyIdUseCaseProvider.get(), getUserUseCaseProvider.get(), getOffsetUserDayProgressUseCaseProvider.get(), getUserProgressMetaDataUseCaseProvider.get(), getLinearArticleTasksProvider.get(), getNonLinearArticleTasksProvider.get(), getCompletedArticleTasksProvider.get(), coroutineDispatcherProvider.get());
  }

  // Static entry point equivalent to calling the constructor. It performs no validation and
  // resolves no provider.
  public static GetArticleTasksWithState_Factory create(
      Provider<GetUserJourneyByJourneyIdUseCase> getUserJourneyByJourneyIdUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<GetOffsetUserDayProgressUseCase> getOffsetUserDayProgressUseCaseProvider,
      Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider,
      Provider<GetLinearArticleTasks> getLinearArticleTasksProvider,
      Provider<GetNonLinearArticleTasks> getNonLinearArticleTasksProvider,
      Provider<GetCompletedArticleTasks> getCompletedArticleTasksProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetArticleTasksWithState_Factory(getUserJourneyByJourneyIdUseCaseProvider, getUserUseCaseProvider, getOffsetUserDayProgressUseCaseProvider, getUserProgressMetaDataUseCaseProvider, getLinearArticleTasksProvider, getNonLinearArticleTasksProvider, getCompletedArticleTasksProvider, coroutineDispatcherProvider);
  }

  // Builds the use case straight from concrete dependencies, bypassing the providers. get
  // delegates here, so both paths construct the object the same way.
  public static GetArticleTasksWithState newInstance(
      GetUserJourneyByJourneyIdUseCase getUserJourneyByJourneyIdUseCase,
      GetUserUseCase getUserUseCase, GetOffsetUserDayProgressUseCase getOffsetUserDayProgressUseCase,
      GetUserProgressMetaDataUseCase getUserProgressMetaDataUseCase,
      GetLinearArticleTasks getLinearArticleTasks,
      GetNonLinearArticleTasks getNonLinearArticleTasks,
      GetCompletedArticleTasks getCompletedArticleTasks,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetArticleTasksWithState(getUserJourneyByJourneyIdUseCase, getUserUseCase, getOffsetUserDayProgressUseCase, getUserProgressMetaDataUseCase, getLinearArticleTasks, getNonLinearArticleTasks, getCompletedArticleTasks, coroutineDispatcher);
  }
}
