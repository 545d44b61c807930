/*
 * Builds SurveysRepoImpl objects from a local and a remote surveys data source supplied as
 * Providers. The factory comes from create; every get call resolves both providers and passes the
 * sources to newInstance, which performs the construction, so no repository instance is kept or
 * reused by this class.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.SurveysLocalDataSource;
import com.lorberia.thrive.data.source.remote.SurveysRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SurveysRepoImpl_Factory implements Factory<SurveysRepoImpl> {
  /**
   * Queried once per get call; sharing of the local source between repositories is decided by this
   * provider.
   */
  private final Provider<SurveysLocalDataSource> localDataSourceProvider;

  private final Provider<SurveysRemoteDataSource> remoteDataSourceProvider;

  public SurveysRepoImpl_Factory(Provider<SurveysLocalDataSource> localDataSourceProvider,
      Provider<SurveysRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Resolves the local provider before the remote one, per Java's left-to-right argument order,
   * and returns a newly built repository.
   */
  @Override
  public SurveysRepoImpl get() {
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static SurveysRepoImpl_Factory create(
      Provider<SurveysLocalDataSource> localDataSourceProvider,
      Provider<SurveysRemoteDataSource> remoteDataSourceProvider) {
    return new SurveysRepoImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Lets callers holding both sources construct a repository without any provider lookup.
   */
  public static SurveysRepoImpl newInstance(SurveysLocalDataSource localDataSource,
      SurveysRemoteDataSource remoteDataSource) {
    return new SurveysRepoImpl(localDataSource, remoteDataSource);
  }
}
