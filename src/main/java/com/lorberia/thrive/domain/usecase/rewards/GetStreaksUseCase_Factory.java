/*
 * Builds GetStreaksUseCase objects from two providers held in final fields, one for RewardsRepo
 * and one for CoroutineDispatcher. create and the constructor only store the providers. get()
 * resolves both and passes the results to newInstance, which calls the use case constructor, so
 * each get() yields a new object.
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
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetStreaksUseCase_Factory implements Factory<GetStreaksUseCase> {
  // Source of the repository handed to each use case; it is read once per get() call.
  private final Provider<RewardsRepo> rewardsRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetStreaksUseCase_Factory(Provider<RewardsRepo> rewardsRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.rewardsRepoProvider = rewardsRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetStreaksUseCase get() {
    return newInstance(rewardsRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetStreaksUseCase_Factory create(Provider<RewardsRepo> rewardsRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetStreaksUseCase_Factory(rewardsRepoProvider, coroutineDispatcherProvider);
  }

  // Lets callers that already hold both values build the use case without providers.
  public static GetStreaksUseCase newInstance(RewardsRepo rewardsRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetStreaksUseCase(rewardsRepo, coroutineDispatcher);
  }
}
