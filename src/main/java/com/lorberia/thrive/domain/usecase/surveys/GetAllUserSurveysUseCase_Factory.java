/*
 * Supplies GetAllUserSurveysUseCase objects to Dagger from two providers: one for the user survey
 * response repository and one for the coroutine dispatcher. get() reads both, repository first,
 * and newInstance hands them to the use case constructor. Nothing is cached, so each call builds a
 * separate use case.
 */
package com.lorberia.thrive.domain.usecase.surveys;

import com.lorberia.thrive.domain.repository.UserSurveyResponseRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The IoDispatcher entry names the qualifier on one injected dependency; the empty scope metadata
 * gives no scope value.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetAllUserSurveysUseCase_Factory implements Factory<GetAllUserSurveysUseCase> {
  private final Provider<UserSurveyResponseRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetAllUserSurveysUseCase_Factory(Provider<UserSurveyResponseRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetAllUserSurveysUseCase get() {
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  // Static counterpart to the constructor. It only stores the providers and does not call them, so
  // no dependency is resolved until get() runs.
  public static GetAllUserSurveysUseCase_Factory create(
      Provider<UserSurveyResponseRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetAllUserSurveysUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  public static GetAllUserSurveysUseCase newInstance(UserSurveyResponseRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetAllUserSurveysUseCase(repo, coroutineDispatcher);
  }
}
