/*
 * Supplies PrefetchFavoritesContentUseCase instances to Dagger. A ContentRepo provider, a
 * PrefetchRewardsUseCase provider and a dispatcher provider are stored up front, and each get()
 * asks all three once and passes the values to newInstance, which calls the use case constructor.
 * No instance is cached, so repeated get() calls return separate objects.
 */
package com.lorberia.thrive.domain.usecase.journey;

import com.lorberia.thrive.domain.repository.ContentRepo;
import com.lorberia.thrive.domain.usecase.rewards.PrefetchRewardsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The listed qualifier means the dispatcher is the one bound under IoDispatcher; no scope is
 * recorded.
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
public final class PrefetchFavoritesContentUseCase_Factory implements Factory<PrefetchFavoritesContentUseCase> {
  private final Provider<ContentRepo> contentRepoProvider;

  private final Provider<PrefetchRewardsUseCase> prefetchRewardsUseCaseProvider;

  // Holds the qualified dispatcher, passed last to the use case constructor.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public PrefetchFavoritesContentUseCase_Factory(Provider<ContentRepo> contentRepoProvider,
      Provider<PrefetchRewardsUseCase> prefetchRewardsUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contentRepoProvider = contentRepoProvider;
    this.prefetchRewardsUseCaseProvider = prefetchRewardsUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PrefetchFavoritesContentUseCase get() {
    // If contentRepoProvider throws, the other two providers are never called, and a failure in
    // the second one leaves the third unasked.
    return newInstance(contentRepoProvider.get(), prefetchRewardsUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static PrefetchFavoritesContentUseCase_Factory create(
      Provider<ContentRepo> contentRepoProvider,
      Provider<PrefetchRewardsUseCase> prefetchRewardsUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new PrefetchFavoritesContentUseCase_Factory(contentRepoProvider, prefetchRewardsUseCaseProvider, dispatcherProvider);
  }

  // Creates the use case from ready values without any provider; the three parameter types differ,
  // so swapping two arguments fails to compile.
  public static PrefetchFavoritesContentUseCase newInstance(ContentRepo contentRepo,
      PrefetchRewardsUseCase prefetchRewardsUseCase, CoroutineDispatcher dispatcher) {
    return new PrefetchFavoritesContentUseCase(contentRepo, prefetchRewardsUseCase, dispatcher);
  }
}
