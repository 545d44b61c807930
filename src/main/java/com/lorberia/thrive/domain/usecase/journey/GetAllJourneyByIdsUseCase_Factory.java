/*
 * Supplies GetAllJourneyByIdsUseCase to Dagger from a JourneyRepo, a MoshiConverter and the
 * dispatcher bound under IoDispatcher. create wraps three providers in a factory. get unwraps them
 * once per call and forwards the values to newInstance, the single place in this factory where the
 * use case constructor is called.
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
 * The empty ScopeMetadata means no instance is kept, so two get calls return two distinct use
 * cases.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetAllJourneyByIdsUseCase_Factory implements Factory<GetAllJourneyByIdsUseCase> {
  private final Provider<JourneyRepo> repoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetAllJourneyByIdsUseCase_Factory(Provider<JourneyRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetAllJourneyByIdsUseCase get() {
    // The argument order matches the constructor: repository, converter, dispatcher.
    return newInstance(repoProvider.get(), moshiConverterProvider.get(), coroutineDispatcherProvider.get());
  }

  /**
   * Static entry the graph uses to obtain the factory; it only stores the providers and resolves
   * none of them until get runs.
   */
  public static GetAllJourneyByIdsUseCase_Factory create(Provider<JourneyRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetAllJourneyByIdsUseCase_Factory(repoProvider, moshiConverterProvider, coroutineDispatcherProvider);
  }

  public static GetAllJourneyByIdsUseCase newInstance(JourneyRepo repo,
      MoshiConverter moshiConverter, CoroutineDispatcher coroutineDispatcher) {
    return new GetAllJourneyByIdsUseCase(repo, moshiConverter, coroutineDispatcher);
  }
}
