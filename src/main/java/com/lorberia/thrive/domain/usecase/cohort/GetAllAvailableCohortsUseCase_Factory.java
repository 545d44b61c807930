/*
 * Supplies GetAllAvailableCohortsUseCase objects to Dagger's graph from a cohort repository
 * provider and a dispatcher provider. Each call to get asks both providers for a value and passes
 * them to newInstance, repository first, so a new use case is created every time.
 */
package com.lorberia.thrive.domain.usecase.cohort;

import com.lorberia.thrive.domain.repository.CohortRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Records the IoDispatcher qualifier on the dispatcher dependency. The graph uses it to pick the
 * matching dispatcher binding.
 */
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@ScopeMetadata
public final class GetAllAvailableCohortsUseCase_Factory implements Factory<GetAllAvailableCohortsUseCase> {
  private final Provider<CohortRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetAllAvailableCohortsUseCase_Factory(Provider<CohortRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetAllAvailableCohortsUseCase get() {
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  /**
   * Builds only the factory. The providers are not read here, only later when get is called.
   */
  public static GetAllAvailableCohortsUseCase_Factory create(Provider<CohortRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetAllAvailableCohortsUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  public static GetAllAvailableCohortsUseCase newInstance(CohortRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetAllAvailableCohortsUseCase(repo, coroutineDispatcher);
  }
}
