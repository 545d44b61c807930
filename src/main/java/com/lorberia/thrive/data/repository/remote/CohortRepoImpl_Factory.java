/*
 * Builds CohortRepoImpl objects from a local and a remote cohort data source, each supplied by a
 * Provider. Callers obtain the factory through create and call get for each repository they need;
 * get pulls one value from each provider and forwards both to newInstance, which calls the
 * constructor.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.CohortLocalDataSource;
import com.lorberia.thrive.data.source.remote.CohortRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CohortRepoImpl_Factory implements Factory<CohortRepoImpl> {
  /**
   * Asked for a value on every get call; whether that value is shared or new depends on the
   * provider, not on this factory.
   */
  private final Provider<CohortLocalDataSource> localDataSourceProvider;

  private final Provider<CohortRemoteDataSource> remoteDataSourceProvider;

  public CohortRepoImpl_Factory(Provider<CohortLocalDataSource> localDataSourceProvider,
      Provider<CohortRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Queries the local provider first, then the remote one, and returns a newly constructed
   * repository each time.
   */
  @Override
  public CohortRepoImpl get() {
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static CohortRepoImpl_Factory create(
      Provider<CohortLocalDataSource> localDataSourceProvider,
      Provider<CohortRemoteDataSource> remoteDataSourceProvider) {
    return new CohortRepoImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Builds a repository directly from sources the caller already has, skipping the providers.
   */
  public static CohortRepoImpl newInstance(CohortLocalDataSource localDataSource,
      CohortRemoteDataSource remoteDataSource) {
    return new CohortRepoImpl(localDataSource, remoteDataSource);
  }
}
