/*
 * Supplies UpdateSurveyStatusUseCase objects to Dagger. The constructor or create stores providers
 * for the user survey response repository and the coroutine dispatcher. get() pulls one value from
 * each and hands them to newInstance, which calls the use case constructor. Nothing is cached, so
 * each call returns a new use case.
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
public final class UpdateSurveyStatusUseCase_Factory implements Factory<UpdateSurveyStatusUseCase> {
  // Stored without being called; its first use is inside get().
  private final Provider<UserSurveyResponseRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public UpdateSurveyStatusUseCase_Factory(Provider<UserSurveyResponseRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateSurveyStatusUseCase get() {
    // Repository is resolved before dispatcher on every call. A null provider throws here, since
    // the constructor does not check its arguments.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static UpdateSurveyStatusUseCase_Factory create(
      Provider<UserSurveyResponseRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new UpdateSurveyStatusUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  // Static entry point that skips providers when both dependencies are already available.
  public static UpdateSurveyStatusUseCase newInstance(UserSurveyResponseRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new UpdateSurveyStatusUseCase(repo, coroutineDispatcher);
  }
}
