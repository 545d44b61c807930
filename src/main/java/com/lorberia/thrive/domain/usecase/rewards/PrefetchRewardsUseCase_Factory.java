/*
 * Produces PrefetchRewardsUseCase instances. get() asks the RewardsRepo provider and then the
 * CoroutineDispatcher provider for a value and passes both to newInstance. Nothing is cached here,
 * so every get() constructs another use case.
 */
package com.lorberia.thrive.domain.usecase.rewards;

import com.lorberia.thrive.domain.repository.RewardsRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Metadata only: no scope is named, and IoDispatcher is recorded as a qualifier used by a
 * dependency.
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
public final class PrefetchRewardsUseCase_Factory implements Factory<PrefetchRewardsUseCase> {
  private final Provider<RewardsRepo> rewardsRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  // Keeps the providers unresolved and defers resolution to each get() call.
  public PrefetchRewardsUseCase_Factory(Provider<RewardsRepo> rewardsRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.rewardsRepoProvider = rewardsRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public PrefetchRewardsUseCase get() {
    return newInstance(rewardsRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static PrefetchRewardsUseCase_Factory create(Provider<RewardsRepo> rewardsRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new PrefetchRewardsUseCase_Factory(rewardsRepoProvider, coroutineDispatcherProvider);
  }

  // Direct path to the use case constructor, used by get() and also open to callers that already
  // hold both values.
  public static PrefetchRewardsUseCase newInstance(RewardsRepo rewardsRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new PrefetchRewardsUseCase(rewardsRepo, coroutineDispatcher);
  }
}
