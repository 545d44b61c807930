/*
 * Supplies UpdateChannelDataUseCase objects to Dagger's graph from a channel repository provider
 * and a dispatcher provider. Each get call reads both providers again and passes their values
 * through newInstance, repository first, so every call returns a new use case.
 */
package com.lorberia.thrive.domain.usecase.channel;

import com.lorberia.thrive.domain.repository.ChannelRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The dispatcher parameter carries the IoDispatcher qualifier, so the graph must have a dispatcher
 * bound under that qualifier for this factory to be usable.
 */
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@ScopeMetadata
public final class UpdateChannelDataUseCase_Factory implements Factory<UpdateChannelDataUseCase> {
  private final Provider<ChannelRepo> channelRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public UpdateChannelDataUseCase_Factory(Provider<ChannelRepo> channelRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.channelRepoProvider = channelRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateChannelDataUseCase get() {
    return newInstance(channelRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static UpdateChannelDataUseCase_Factory create(
      Provider<ChannelRepo> channelRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new UpdateChannelDataUseCase_Factory(channelRepoProvider, coroutineDispatcherProvider);
  }

  /**
   * Builds the use case directly from ready dependencies, with no provider involved. The get
   * method delegates here.
   */
  public static UpdateChannelDataUseCase newInstance(ChannelRepo channelRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new UpdateChannelDataUseCase(channelRepo, coroutineDispatcher);
  }
}
