/*
 * Supplies PrefetchTaskContentUseCase instances to Dagger from five providers: a JourneyRepo, a
 * ContentRepo, a PrefetchRewardsUseCase, a MoshiConverter and a coroutine dispatcher. The
 * constructor and create only store them. Each get() resolves all five once, in that order, and
 * passes them by position to newInstance, which calls the use case constructor. Nothing is kept
 * between calls, so each get() gives a new use case.
 */
package com.lorberia.thrive.domain.usecase.journey;

import com.lorberia.thrive.data.MoshiConverter;
import com.lorberia.thrive.domain.repository.ContentRepo;
import com.lorberia.thrive.domain.repository.JourneyRepo;
import com.lorberia.thrive.domain.usecase.rewards.PrefetchRewardsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier entry binds the dispatcher dependency to IoDispatcher, and the binding records no
 * scope.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PrefetchTaskContentUseCase_Factory implements Factory<PrefetchTaskContentUseCase> {
  private final Provider<JourneyRepo> journeyRepoProvider;

  private final Provider<ContentRepo> contentRepoProvider;

  private final Provider<PrefetchRewardsUseCase> prefetchRewardsUseCaseProvider;

  // Source of the MoshiConverter, the fourth constructor argument; it is asked for a value on
  // every get().
  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  // Assigns the five providers and calls none of them, so a dependency that cannot be built only
  // fails at get().
  public PrefetchTaskContentUseCase_Factory(Provider<JourneyRepo> journeyRepoProvider,
      Provider<ContentRepo> contentRepoProvider,
      Provider<PrefetchRewardsUseCase> prefetchRewardsUseCaseProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.journeyRepoProvider = journeyRepoProvider;
    this.contentRepoProvider = contentRepoProvider;
    this.prefetchRewardsUseCaseProvider = prefetchRewardsUseCaseProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PrefetchTaskContentUseCase get() {
    // Evaluation runs left to right: if prefetchRewardsUseCaseProvider (the third) throws, the
    // repos already fetched are discarded, the converter and dispatcher providers are never
    // called, and no use case results.
    return newInstance(journeyRepoProvider.get(), contentRepoProvider.get(), prefetchRewardsUseCaseProvider.get(), moshiConverterProvider.get(), dispatcherProvider.get());
  }

  public static PrefetchTaskContentUseCase_Factory create(
      Provider<JourneyRepo> journeyRepoProvider, Provider<ContentRepo> contentRepoProvider,
      Provider<PrefetchRewardsUseCase> prefetchRewardsUseCaseProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PrefetchTaskContentUseCase_Factory(journeyRepoProvider, contentRepoProvider, prefetchRewardsUseCaseProvider, moshiConverterProvider, dispatcherProvider);
  }

  // Builds the use case directly from values in hand; because the five parameter types are
  // distinct, a wrong argument position is a compile error.
  public static PrefetchTaskContentUseCase newInstance(JourneyRepo journeyRepo,
      ContentRepo contentRepo, PrefetchRewardsUseCase prefetchRewardsUseCase,
      MoshiConverter moshiConverter, CoroutineDispatcher dispatcher) {
    return new PrefetchTaskContentUseCase(journeyRepo, contentRepo, prefetchRewardsUseCase, moshiConverter, dispatcher);
  }
}
