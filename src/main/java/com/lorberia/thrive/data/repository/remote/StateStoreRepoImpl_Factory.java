/*
 * Builds StateStoreRepoImpl objects from a local and a remote state-store data source, each
 * reached through a Provider. Callers obtain the factory from create and call get whenever a
 * repository is needed; get resolves the two providers and hands the sources to newInstance, which
 * runs the constructor, so each call produces a distinct repository.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.StateStoreLocalDataSource;
import com.lorberia.thrive.data.source.remote.StateStoreRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StateStoreRepoImpl_Factory implements Factory<StateStoreRepoImpl> {
  /**
   * Consulted on every get call; whether successive repositories share one local source depends on
   * this provider's behaviour.
   */
  private final Provider<StateStoreLocalDataSource> localDataSourceProvider;

  private final Provider<StateStoreRemoteDataSource> remoteDataSourceProvider;

  public StateStoreRepoImpl_Factory(Provider<StateStoreLocalDataSource> localDataSourceProvider,
      Provider<StateStoreRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Local is resolved first and remote second, since Java evaluates arguments left to right; the
   * result is always a new object.
   */
  @Override
  public StateStoreRepoImpl get() {
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static StateStoreRepoImpl_Factory create(
      Provider<StateStoreLocalDataSource> localDataSourceProvider,
      Provider<StateStoreRemoteDataSource> remoteDataSourceProvider) {
    return new StateStoreRepoImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Constructs a repository from ready sources, for callers that already hold both and need no
   * providers.
   */
  public static StateStoreRepoImpl newInstance(StateStoreLocalDataSource localDataSource,
      StateStoreRemoteDataSource remoteDataSource) {
    return new StateStoreRepoImpl(localDataSource, remoteDataSource);
  }
}
