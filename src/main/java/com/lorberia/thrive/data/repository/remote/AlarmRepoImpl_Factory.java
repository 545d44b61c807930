/*
 * Builds AlarmRepoImpl objects from a local and a remote alarm data source, each reached through a
 * Provider. A caller gets the factory from create and then calls get whenever it needs a
 * repository; get resolves both providers and passes the results to newInstance, which does the
 * actual construction.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.AlarmLocalDataSource;
import com.lorberia.thrive.data.source.remote.AlarmRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AlarmRepoImpl_Factory implements Factory<AlarmRepoImpl> {
  /**
   * Queried once on every get call, so whatever this provider returns (shared or new) decides
   * which local source each repository receives.
   */
  private final Provider<AlarmLocalDataSource> localDataSourceProvider;

  private final Provider<AlarmRemoteDataSource> remoteDataSourceProvider;

  public AlarmRepoImpl_Factory(Provider<AlarmLocalDataSource> localDataSourceProvider,
      Provider<AlarmRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Resolves the local source before the remote one, because Java evaluates arguments left to
   * right, and returns a new repository on every call.
   */
  @Override
  public AlarmRepoImpl get() {
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static AlarmRepoImpl_Factory create(
      Provider<AlarmLocalDataSource> localDataSourceProvider,
      Provider<AlarmRemoteDataSource> remoteDataSourceProvider) {
    return new AlarmRepoImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Lets code that already holds both sources build a repository without going through providers.
   */
  public static AlarmRepoImpl newInstance(AlarmLocalDataSource localDataSource,
      AlarmRemoteDataSource remoteDataSource) {
    return new AlarmRepoImpl(localDataSource, remoteDataSource);
  }
}
