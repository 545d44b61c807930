/*
 * Builds GetAllActiveJourneysUseCase objects for Dagger's dependency graph. The graph hands three
 * providers to create or to the constructor. Each call to get then pulls one value from each
 * provider and passes them to newInstance, which calls the use case constructor. The dispatcher
 * provider is the one bound under the IoDispatcher qualifier named in QualifierMetadata.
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
 * ScopeMetadata names no scope, so nothing here caches the result and every get call yields a
 * separate use case object.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetAllActiveJourneysUseCase_Factory implements Factory<GetAllActiveJourneysUseCase> {
  private final Provider<JourneyRepo> repoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public GetAllActiveJourneysUseCase_Factory(Provider<JourneyRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetAllActiveJourneysUseCase get() {
    // The providers are read left to right: the repository first, then the converter, then the
    // dispatcher.
    return newInstance(repoProvider.get(), moshiConverterProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetAllActiveJourneysUseCase_Factory create(Provider<JourneyRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetAllActiveJourneysUseCase_Factory(repoProvider, moshiConverterProvider, coroutineDispatcherProvider);
  }

  /**
   * Being static, this lets callers that already hold the three values build the use case without
   * any providers; the arguments go to the constructor in the same order.
   */
  public static GetAllActiveJourneysUseCase newInstance(JourneyRepo repo,
      MoshiConverter moshiConverter, CoroutineDispatcher coroutineDispatcher) {
    return new GetAllActiveJourneysUseCase(repo, moshiConverter, coroutineDispatcher);
  }
}
