/*
 * Supplies CreateChannelDataUseCase objects to Dagger's graph. The two providers stored at
 * construction are read on every get call, and newInstance hands the channel repository and the
 * dispatcher to the use case constructor in that order. No instance is cached here, so each get
 * builds a fresh use case.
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
 * Marks the dispatcher dependency as bound under the IoDispatcher qualifier, so the graph supplies
 * that dispatcher and not an unqualified one.
 */
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@ScopeMetadata
public final class CreateChannelDataUseCase_Factory implements Factory<CreateChannelDataUseCase> {
  private final Provider<ChannelRepo> channelRepoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public CreateChannelDataUseCase_Factory(Provider<ChannelRepo> channelRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.channelRepoProvider = channelRepoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public CreateChannelDataUseCase get() {
    return newInstance(channelRepoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static CreateChannelDataUseCase_Factory create(
      Provider<ChannelRepo> channelRepoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new CreateChannelDataUseCase_Factory(channelRepoProvider, coroutineDispatcherProvider);
  }

  public static CreateChannelDataUseCase newInstance(ChannelRepo channelRepo,
      CoroutineDispatcher coroutineDispatcher) {
    return new CreateChannelDataUseCase(channelRepo, coroutineDispatcher);
  }
}
