/*
 * Supplies SubmitSurveyAnswerUseCase objects to Dagger from a user survey response repository
 * provider and a coroutine dispatcher provider. get() asks each provider for a value, repository
 * first, and newInstance passes the pair to the use case constructor. The factory keeps only the
 * two providers, so every get() returns a distinct use case.
 */
package com.lorberia.thrive.domain.usecase.surveys;

import com.lorberia.thrive.domain.repository.UserSurveyResponseRepo;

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
public final class SubmitSurveyAnswerUseCase_Factory implements Factory<SubmitSurveyAnswerUseCase> {
  // Read on each get() rather than once at construction, so dependencies are resolved lazily.
  private final Provider<UserSurveyResponseRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public SubmitSurveyAnswerUseCase_Factory(Provider<UserSurveyResponseRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SubmitSurveyAnswerUseCase get() {
    // The arguments follow newInstance's parameter order. Because the two types differ, swapping
    // them would not compile.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static SubmitSurveyAnswerUseCase_Factory create(
      Provider<UserSurveyResponseRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new SubmitSurveyAnswerUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  // Lets callers holding both dependencies build the use case without providers.
  public static SubmitSurveyAnswerUseCase newInstance(UserSurveyResponseRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new SubmitSurveyAnswerUseCase(repo, coroutineDispatcher);
  }
}
