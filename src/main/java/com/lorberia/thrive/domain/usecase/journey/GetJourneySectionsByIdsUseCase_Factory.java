/*
 * Supplies GetJourneySectionsByIdsUseCase to Dagger from a JourneyRepo, a MoshiConverter and the
 * IoDispatcher-qualified dispatcher. The factory holds three providers, received through create or
 * its constructor, and resolves them lazily. Each get call asks every provider for a value and
 * passes the three to newInstance.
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
 * No scope is declared, so repeated get calls return distinct use case objects.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetJourneySectionsByIdsUseCase_Factory implements Factory<GetJourneySectionsByIdsUseCase> {
  /**
   * Repository provider; its value becomes the first constructor argument.
   */
  private final Provider<JourneyRepo> repoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetJourneySectionsByIdsUseCase_Factory(Provider<JourneyRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetJourneySectionsByIdsUseCase get() {
    // Each position takes a different type, so a reordered argument list would fail to type-check.
    return newInstance(repoProvider.get(), moshiConverterProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetJourneySectionsByIdsUseCase_Factory create(Provider<JourneyRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetJourneySectionsByIdsUseCase_Factory(repoProvider, moshiConverterProvider, coroutineDispatcherProvider);
  }

  /**
   * Static path for callers that already have all three values.
   */
  public static GetJourneySectionsByIdsUseCase newInstance(JourneyRepo repo,
      MoshiConverter moshiConverter, CoroutineDispatcher coroutineDispatcher) {
    return new GetJourneySectionsByIdsUseCase(repo, moshiConverter, coroutineDispatcher);
  }
}
