/*
 * Supplies FirebaseCachePrePopulateUseCase instances to Dagger from two providers: a coroutine
 * dispatcher marked with the IoDispatcher qualifier, and the use case that gets all available
 * journeys. The constructor and create only keep the providers. get resolves both on each call and
 * passes them through newInstance to the use case constructor, with the dispatcher first.
 */
package com.lorberia.thrive.domain.usecase;

import com.lorberia.thrive.domain.usecase.journey.GetAllAvailableJourneysUseCase;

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
public final class FirebaseCachePrePopulateUseCase_Factory implements Factory<FirebaseCachePrePopulateUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider;

  public FirebaseCachePrePopulateUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.getAllAvailableJourneysUseCaseProvider = getAllAvailableJourneysUseCaseProvider;
  }

  // Every call yields a new use case; whether its two dependencies are shared between calls
  // depends on the providers.
  @Override
  public FirebaseCachePrePopulateUseCase get() {
    return newInstance(dispatcherProvider.get(), getAllAvailableJourneysUseCaseProvider.get());
  }

  public static FirebaseCachePrePopulateUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<GetAllAvailableJourneysUseCase> getAllAvailableJourneysUseCaseProvider) {
    return new FirebaseCachePrePopulateUseCase_Factory(dispatcherProvider, getAllAvailableJourneysUseCaseProvider);
  }

  // Builds the use case from already resolved values and skips the providers entirely.
  public static FirebaseCachePrePopulateUseCase newInstance(CoroutineDispatcher dispatcher,
      GetAllAvailableJourneysUseCase getAllAvailableJourneysUseCase) {
    return new FirebaseCachePrePopulateUseCase(dispatcher, getAllAvailableJourneysUseCase);
  }
}
