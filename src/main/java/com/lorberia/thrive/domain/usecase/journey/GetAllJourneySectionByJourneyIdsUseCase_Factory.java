/*
 * Supplies GetAllJourneySectionByJourneyIdsUseCase to Dagger, pairing a JourneyRepo and a
 * MoshiConverter with the IoDispatcher-qualified coroutine dispatcher. The providers are stored at
 * construction time and read only when get runs, so building the factory builds none of its
 * dependencies.
 */
package com.lorberia.thrive.domain.usecase.journey;

import com.lorberia.thrive.data.MoshiConverter;
import com.lorberia.thrive.domain.repository.JourneyRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier string ties the CoroutineDispatcher provider to the IoDispatcher binding rather
 * than to any other dispatcher in the graph. ScopeMetadata lists no scope, so no instance is
 * cached.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetAllJourneySectionByJourneyIdsUseCase_Factory implements Factory<GetAllJourneySectionByJourneyIdsUseCase> {
  private final Provider<JourneyRepo> repoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetAllJourneySectionByJourneyIdsUseCase_Factory(Provider<JourneyRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetAllJourneySectionByJourneyIdsUseCase get() {
    // Takes one value per provider per call and passes them in the order the constructor declares
    // them.
    return newInstance(repoProvider.get(), moshiConverterProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetAllJourneySectionByJourneyIdsUseCase_Factory create(
      Provider<JourneyRepo> repoProvider, Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetAllJourneySectionByJourneyIdsUseCase_Factory(repoProvider, moshiConverterProvider, coroutineDispatcherProvider);
  }

  /**
   * Builds the use case directly, for example from dependencies created by hand, without touching
   * providers.
   */
  public static GetAllJourneySectionByJourneyIdsUseCase newInstance(JourneyRepo repo,
      MoshiConverter moshiConverter, CoroutineDispatcher coroutineDispatcher) {
    return new GetAllJourneySectionByJourneyIdsUseCase(repo, moshiConverter, coroutineDispatcher);
  }
}
