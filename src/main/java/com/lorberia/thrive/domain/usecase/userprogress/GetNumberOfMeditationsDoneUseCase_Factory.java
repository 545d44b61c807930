/*
 * Produces GetNumberOfMeditationsDoneUseCase instances for Dagger. Its dependencies are another
 * use case, GetUserProgressMetaDataUseCase, and the IoDispatcher-qualified dispatcher. The
 * component obtains the factory via create, and every get call asks both providers for values and
 * forwards them to newInstance.
 */
package com.lorberia.thrive.domain.usecase.userprogress;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetNumberOfMeditationsDoneUseCase_Factory implements Factory<GetNumberOfMeditationsDoneUseCase> {
  /**
   * Depends on a use case rather than a repository. The instance obtained is whatever the
   * component binds for GetUserProgressMetaDataUseCase.
   */
  private final Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetNumberOfMeditationsDoneUseCase_Factory(
      Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.getUserProgressMetaDataUseCaseProvider = getUserProgressMetaDataUseCaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetNumberOfMeditationsDoneUseCase get() {
    // Resolves the use case provider before the dispatcher provider. Because the binding is
    // unscoped, each call gets fresh values from both.
    return newInstance(getUserProgressMetaDataUseCaseProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetNumberOfMeditationsDoneUseCase_Factory create(
      Provider<GetUserProgressMetaDataUseCase> getUserProgressMetaDataUseCaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetNumberOfMeditationsDoneUseCase_Factory(getUserProgressMetaDataUseCaseProvider, coroutineDispatcherProvider);
  }

  public static GetNumberOfMeditationsDoneUseCase newInstance(
      GetUserProgressMetaDataUseCase getUserProgressMetaDataUseCase,
      CoroutineDispatcher coroutineDispatcher) {
    // Direct constructor call for callers that already hold both dependencies and need no
    // providers.
    return new GetNumberOfMeditationsDoneUseCase(getUserProgressMetaDataUseCase, coroutineDispatcher);
  }
}
