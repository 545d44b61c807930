/*
 * Builds UpdateActivePreferencesInUserJourneyUseCase objects for Dagger from a repository provider
 * and a coroutine dispatcher provider. create only stores the two providers. Each get() resolves
 * both and passes them to newInstance, which calls the constructor. Callers holding the two
 * instances can use newInstance directly and bypass the providers.
 */
package com.lorberia.thrive.domain.usecase.userjourneys;

import com.lorberia.thrive.domain.repository.UserJourneysRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The graph needs a binding for the qualifier named here on the dependency that uses it.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateActivePreferencesInUserJourneyUseCase_Factory implements Factory<UpdateActivePreferencesInUserJourneyUseCase> {
  // Held as a provider so the repository is fetched only when get() runs.
  private final Provider<UserJourneysRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public UpdateActivePreferencesInUserJourneyUseCase_Factory(
      Provider<UserJourneysRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateActivePreferencesInUserJourneyUseCase get() {
    // Every call resolves both providers and builds a new use case. A failing provider propagates
    // its exception.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  // Gives the same result as calling new on this factory.
  public static UpdateActivePreferencesInUserJourneyUseCase_Factory create(
      Provider<UserJourneysRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new UpdateActivePreferencesInUserJourneyUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  // Argument order follows the use case constructor: repository, then dispatcher.
  public static UpdateActivePreferencesInUserJourneyUseCase newInstance(UserJourneysRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new UpdateActivePreferencesInUserJourneyUseCase(repo, coroutineDispatcher);
  }
}
