/*
 * Provides GetUserJourneyByJourneyIdUseCase instances built from the user journeys repository, the
 * IoDispatcher dispatcher and a MoshiConverter. The constructor and create() store the three
 * providers, and get() resolves them and forwards the values to newInstance.
 */
package com.lorberia.thrive.domain.usecase.userjourneys;

import com.lorberia.thrive.data.MoshiConverter;
import com.lorberia.thrive.domain.repository.UserJourneysRepo;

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
public final class GetUserJourneyByJourneyIdUseCase_Factory implements Factory<GetUserJourneyByJourneyIdUseCase> {
  private final Provider<UserJourneysRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  // Unlike the other journey factories above, this one takes the dispatcher second and the
  // converter last, following this use case's constructor.
  public GetUserJourneyByJourneyIdUseCase_Factory(Provider<UserJourneysRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<MoshiConverter> moshiConverterProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.moshiConverterProvider = moshiConverterProvider;
  }

  @Override
  public GetUserJourneyByJourneyIdUseCase get() {
    // Each call resolves all three providers in that order and returns a new use case; the factory
    // keeps no instance between calls.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get(), moshiConverterProvider.get());
  }

  public static GetUserJourneyByJourneyIdUseCase_Factory create(
      Provider<UserJourneysRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<MoshiConverter> moshiConverterProvider) {
    return new GetUserJourneyByJourneyIdUseCase_Factory(repoProvider, coroutineDispatcherProvider, moshiConverterProvider);
  }

  public static GetUserJourneyByJourneyIdUseCase newInstance(UserJourneysRepo repo,
      CoroutineDispatcher coroutineDispatcher, MoshiConverter moshiConverter) {
    // Builds the use case directly from values already resolved and bypasses the providers; get()
    // routes through this method, so construction is defined once.
    return new GetUserJourneyByJourneyIdUseCase(repo, coroutineDispatcher, moshiConverter);
  }
}
