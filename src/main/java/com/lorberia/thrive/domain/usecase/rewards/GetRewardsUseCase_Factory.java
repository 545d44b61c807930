/*
 * Builds a GetRewardsUseCase from a RewardsRepo and a CoroutineDispatcher pulled from held
 * providers. Its qualifier metadata is empty, so the dispatcher is requested without a qualifier.
 * The goal and user-progress use-case factories, by contrast, ask for the IoDispatcher-qualified
 * binding.
 */
package com.lorberia.thrive.domain.usecase.rewards;

import com.lorberia.thrive.domain.repository.RewardsRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetRewardsUseCase_Factory implements Factory<GetRewardsUseCase> {
  private final Provider<RewardsRepo> rewardsRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetRewardsUseCase_Factory(Provider<RewardsRepo> rewardsRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.rewardsRepoProvider = rewardsRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetRewardsUseCase get() {
    // Nothing is cached: each call resolves both dependencies and constructs a fresh use case.
    return newInstance(rewardsRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  // create() only stores the providers; nothing is resolved until get() runs.
  public static GetRewardsUseCase_Factory create(Provider<RewardsRepo> rewardsRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetRewardsUseCase_Factory(rewardsRepoProvider, coroutineDispatcherProvider);
  }

  public static GetRewardsUseCase newInstance(RewardsRepo rewardsRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetRewardsUseCase(rewardsRepo, coroutineDispatcher);
  }
}
