/*
 * Supplies ReFetchTaskContentUseCase objects to Dagger from three providers: a remote content
 * source, a local content source and a coroutine dispatcher. On each call, get resolves all three
 * and hands them to newInstance, which builds a new use case every time. The dispatcher comes from
 * the binding that carries the IoDispatcher qualifier.
 */
package com.lorberia.thrive.domain.usecase.journey;

import com.lorberia.thrive.data.source.local.ContentLocalDataSource;
import com.lorberia.thrive.data.source.remote.ContentRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class ReFetchTaskContentUseCase_Factory implements Factory<ReFetchTaskContentUseCase> {
  private final Provider<ContentRemoteDataSource> remoteProvider;

  private final Provider<ContentLocalDataSource> localProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Only stores the providers, so nothing is resolved until get is called.
   */
  public ReFetchTaskContentUseCase_Factory(Provider<ContentRemoteDataSource> remoteProvider,
      Provider<ContentLocalDataSource> localProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ReFetchTaskContentUseCase get() {
    // The order is remote, local, dispatcher, matching the use case constructor. The remote and
    // local sources are different types, so swapping them would not compile.
    return newInstance(remoteProvider.get(), localProvider.get(), dispatcherProvider.get());
  }

  public static ReFetchTaskContentUseCase_Factory create(
      Provider<ContentRemoteDataSource> remoteProvider,
      Provider<ContentLocalDataSource> localProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ReFetchTaskContentUseCase_Factory(remoteProvider, localProvider, dispatcherProvider);
  }

  public static ReFetchTaskContentUseCase newInstance(ContentRemoteDataSource remote,
      ContentLocalDataSource local, CoroutineDispatcher dispatcher) {
    return new ReFetchTaskContentUseCase(remote, local, dispatcher);
  }
}
