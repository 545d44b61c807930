/*
 * Supplies CreateSurveyResponseUseCase objects to Dagger. The constructor, or the static create,
 * stores one provider for the user survey response repository and one for the coroutine
 * dispatcher. Each get() reads both and passes them to newInstance, which calls the use case
 * constructor. No built object is kept, so every get() yields a new use case.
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
 * The qualifier metadata records that one of the injected dependencies carries the IoDispatcher
 * qualifier; the empty scope metadata gives no scope value.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreateSurveyResponseUseCase_Factory implements Factory<CreateSurveyResponseUseCase> {
  private final Provider<UserSurveyResponseRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public CreateSurveyResponseUseCase_Factory(Provider<UserSurveyResponseRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public CreateSurveyResponseUseCase get() {
    // Both providers are queried on every call, repository first. Neither is null-checked, so a
    // null provider fails here rather than when the factory is built.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static CreateSurveyResponseUseCase_Factory create(
      Provider<UserSurveyResponseRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new CreateSurveyResponseUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  public static CreateSurveyResponseUseCase newInstance(UserSurveyResponseRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new CreateSurveyResponseUseCase(repo, coroutineDispatcher);
  }
}
