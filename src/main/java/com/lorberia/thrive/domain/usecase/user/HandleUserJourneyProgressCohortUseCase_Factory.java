/*
 * Builds HandleUserJourneyProgressCohortUseCase objects from three providers: a UserRepo, a
 * GetMainArticlesUseCase and a CoroutineDispatcher. One dependency is itself a use case, so
 * resolving it runs that use case's own construction first. If that provider is backed by
 * GetMainArticlesUseCase_Factory, each get() here builds a fresh articles use case as well.
 */
package com.lorberia.thrive.domain.usecase.user;

import com.lorberia.thrive.domain.repository.UserRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class HandleUserJourneyProgressCohortUseCase_Factory implements Factory<HandleUserJourneyProgressCohortUseCase> {
  private final Provider<UserRepo> userRepoProvider;

  /**
   * Resolving this provider yields a GetMainArticlesUseCase, which itself needs a dispatcher. One
   * get() here can therefore request a dispatcher twice, once for that use case and once for this
   * one.
   */
  private final Provider<GetMainArticlesUseCase> getMainArticlesUseCaseProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public HandleUserJourneyProgressCohortUseCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<GetMainArticlesUseCase> getMainArticlesUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.userRepoProvider = userRepoProvider;
    this.getMainArticlesUseCaseProvider = getMainArticlesUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  /**
   * Providers are resolved left to right (repo, main-articles use case, dispatcher), and the
   * results go to newInstance in that order.
   */
  @Override
  public HandleUserJourneyProgressCohortUseCase get() {
    return newInstance(userRepoProvider.get(), getMainArticlesUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  public static HandleUserJourneyProgressCohortUseCase_Factory create(
      Provider<UserRepo> userRepoProvider,
      Provider<GetMainArticlesUseCase> getMainArticlesUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new HandleUserJourneyProgressCohortUseCase_Factory(userRepoProvider, getMainArticlesUseCaseProvider, coroutineDispatcherProvider);
  }

  public static HandleUserJourneyProgressCohortUseCase newInstance(UserRepo userRepo,
      GetMainArticlesUseCase getMainArticlesUseCase, CoroutineDispatcher coroutineDispatcher) {
    return new HandleUserJourneyProgressCohortUseCase(userRepo, getMainArticlesUseCase, coroutineDispatcher);
  }
}
