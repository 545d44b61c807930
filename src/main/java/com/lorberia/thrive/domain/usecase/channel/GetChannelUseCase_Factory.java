/*
 * Supplies GetChannelUseCase objects to Dagger's graph, wiring in a channel repository, a
 * MoshiConverter and a dispatcher. Each get call reads all three providers afresh and passes the
 * values through newInstance in the constructor's order, so no use case is shared between calls.
 * The static create method only wraps the three providers in a new factory and builds no use case
 * itself.
 */
package com.lorberia.thrive.domain.usecase.channel;

import com.lorberia.thrive.data.MoshiConverter;
import com.lorberia.thrive.domain.repository.ChannelRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@ScopeMetadata
public final class GetChannelUseCase_Factory implements Factory<GetChannelUseCase> {
  private final Provider<ChannelRepo> repoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetChannelUseCase_Factory(Provider<ChannelRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Providers are read left to right. If one throws, the later ones are not asked and no use case
   * is built.
   */
  @Override
  public GetChannelUseCase get() {
    return newInstance(repoProvider.get(), moshiConverterProvider.get(), dispatcherProvider.get());
  }

  public static GetChannelUseCase_Factory create(Provider<ChannelRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetChannelUseCase_Factory(repoProvider, moshiConverterProvider, dispatcherProvider);
  }

  public static GetChannelUseCase newInstance(ChannelRepo repo, MoshiConverter moshiConverter,
      CoroutineDispatcher dispatcher) {
    return new GetChannelUseCase(repo, moshiConverter, dispatcher);
  }
}
