/*
 * Supplies UpdateChannelUseCase objects to Dagger's graph, combining a channel repository, a
 * MoshiConverter and a dispatcher. The factory itself only holds the three providers. On every
 * call, get reads each provider and forwards the results through newInstance, so the use case's
 * dependencies are whatever the providers yield at that moment. A provider bound as a singleton
 * therefore hands the same object to every use case built.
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
public final class UpdateChannelUseCase_Factory implements Factory<UpdateChannelUseCase> {
  private final Provider<ChannelRepo> repoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public UpdateChannelUseCase_Factory(Provider<ChannelRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UpdateChannelUseCase get() {
    return newInstance(repoProvider.get(), moshiConverterProvider.get(), dispatcherProvider.get());
  }

  /**
   * Only wraps the providers in a new factory. No dependency is fetched until get runs.
   */
  public static UpdateChannelUseCase_Factory create(Provider<ChannelRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UpdateChannelUseCase_Factory(repoProvider, moshiConverterProvider, dispatcherProvider);
  }

  public static UpdateChannelUseCase newInstance(ChannelRepo repo, MoshiConverter moshiConverter,
      CoroutineDispatcher dispatcher) {
    return new UpdateChannelUseCase(repo, moshiConverter, dispatcher);
  }
}
