/*
 * Supplies GetRewardsByReferenceIdsUseCase objects for dependency injection. The constructor or
 * create stores a RewardsRepo provider and a CoroutineDispatcher provider. Each get() call pulls
 * one value from each provider and passes them to newInstance, which constructs a new use case.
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
 * The qualifier metadata records IoDispatcher as a qualifier used by this binding's dependencies,
 * and the scope metadata names no scope.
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
public final class GetRewardsByReferenceIdsUseCase_Factory implements Factory<GetRewardsByReferenceIdsUseCase> {
  private final Provider<RewardsRepo> rewardsRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  // Only stores the providers; neither one is called until get() runs.
  public GetRewardsByReferenceIdsUseCase_Factory(Provider<RewardsRepo> rewardsRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.rewardsRepoProvider = rewardsRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetRewardsByReferenceIdsUseCase get() {
    // The repo is fetched before the dispatcher, in the same order as the use case constructor's
    // parameters.
    return newInstance(rewardsRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetRewardsByReferenceIdsUseCase_Factory create(
      Provider<RewardsRepo> rewardsRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetRewardsByReferenceIdsUseCase_Factory(rewardsRepoProvider, coroutineDispatcherProvider);
  }

  // Builds the use case straight from values that are already resolved, without going through the
  // providers.
  public static GetRewardsByReferenceIdsUseCase newInstance(RewardsRepo rewardsRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetRewardsByReferenceIdsUseCase(rewardsRepo, coroutineDispatcher);
  }
}
