/*
 * Builds GetJourneyByIdUseCase for Dagger from a JourneyRepo, a MoshiConverter and the
 * IoDispatcher-qualified dispatcher. The graph calls create with three providers, then calls get
 * on demand. get resolves each provider and hands the three values to newInstance, which runs the
 * use case constructor.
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
 * Unscoped: each get call yields its own use case object.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class GetJourneyByIdUseCase_Factory implements Factory<GetJourneyByIdUseCase> {
  private final Provider<JourneyRepo> repoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  /**
   * Stores the providers only; none is asked for a value until get is called.
   */
  public GetJourneyByIdUseCase_Factory(Provider<JourneyRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetJourneyByIdUseCase get() {
    // Java evaluates these calls left to right, so the repository is resolved before the converter
    // and the dispatcher.
    return newInstance(repoProvider.get(), moshiConverterProvider.get(), coroutineDispatcherProvider.get());
  }

  public static GetJourneyByIdUseCase_Factory create(Provider<JourneyRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new GetJourneyByIdUseCase_Factory(repoProvider, moshiConverterProvider, coroutineDispatcherProvider);
  }

  public static GetJourneyByIdUseCase newInstance(JourneyRepo repo, MoshiConverter moshiConverter,
      CoroutineDispatcher coroutineDispatcher) {
    return new GetJourneyByIdUseCase(repo, moshiConverter, coroutineDispatcher);
  }
}
