/*
 * Creates GetRewardsByReferenceTypeIdsUseCase instances on demand from a RewardsRepo provider and
 * a CoroutineDispatcher provider. get() resolves both providers and hands the values to
 * newInstance. Because newInstance always calls the constructor, every get() returns a distinct
 * use case object, even if the providers return shared values.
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
 * The scope metadata is empty, and the qualifier metadata lists IoDispatcher as the qualifier on
 * one of the injected dependencies.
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
public final class GetRewardsByReferenceTypeIdsUseCase_Factory implements Factory<GetRewardsByReferenceTypeIdsUseCase> {
  private final Provider<RewardsRepo> rewardsRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetRewardsByReferenceTypeIdsUseCase_Factory(Provider<RewardsRepo> rewardsRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.rewardsRepoProvider = rewardsRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetRewardsByReferenceTypeIdsUseCase get() {
    return newInstance(rewardsRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  // Static alternative to the constructor; it calls no provider.
  public static GetRewardsByReferenceTypeIdsUseCase_Factory create(
      Provider<RewardsRepo> rewardsRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetRewardsByReferenceTypeIdsUseCase_Factory(rewardsRepoProvider, coroutineDispatcherProvider);
  }

  // Passes the arguments to the use case constructor in the same order: repo first, then
  // dispatcher.
  public static GetRewardsByReferenceTypeIdsUseCase newInstance(RewardsRepo rewardsRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetRewardsByReferenceTypeIdsUseCase(rewardsRepo, coroutineDispatcher);
  }
}
