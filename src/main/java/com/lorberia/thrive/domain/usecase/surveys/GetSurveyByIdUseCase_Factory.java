/*
 * Supplies GetSurveyByIdUseCase objects to Dagger. Unlike the response-based survey factories, its
 * repository provider yields a SurveysRepo. get() reads that provider and then the coroutine
 * dispatcher provider, and newInstance passes both to the use case constructor. No instance is
 * retained between calls.
 */
package com.lorberia.thrive.domain.usecase.surveys;

import com.lorberia.thrive.domain.repository.SurveysRepo;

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
    "rawtypes"
})
public final class GetSurveyByIdUseCase_Factory implements Factory<GetSurveyByIdUseCase> {
  private final Provider<SurveysRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetSurveyByIdUseCase_Factory(Provider<SurveysRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetSurveyByIdUseCase get() {
    // A new use case is built on every call. Whether the repository inside it is shared depends on
    // how SurveysRepo is bound, not on this factory.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetSurveyByIdUseCase_Factory create(Provider<SurveysRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetSurveyByIdUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  // Builds the use case directly from resolved dependencies, with no provider involved.
  public static GetSurveyByIdUseCase newInstance(SurveysRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetSurveyByIdUseCase(repo, coroutineDispatcher);
  }
}
