/*
 * Builds RewardsRepoImpl objects from a local and a remote rewards data source held as Providers.
 * Create wraps the providers in a factory; every get call then resolves both and forwards them to
 * newInstance, which calls the constructor, so repositories are never cached here and each call
 * returns a fresh one.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.RewardsLocalDataSource;
import com.lorberia.thrive.data.source.remote.RewardsRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RewardsRepoImpl_Factory implements Factory<RewardsRepoImpl> {
  /**
   * Asked for a value on every get call, so this provider alone controls whether repositories
   * share a local source.
   */
  private final Provider<RewardsLocalDataSource> localDataSourceProvider;

  private final Provider<RewardsRemoteDataSource> remoteDataSourceProvider;

  public RewardsRepoImpl_Factory(Provider<RewardsLocalDataSource> localDataSourceProvider,
      Provider<RewardsRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Resolves local before remote, as Java evaluates arguments left to right, and constructs a new
   * repository each time.
   */
  @Override
  public RewardsRepoImpl get() {
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static RewardsRepoImpl_Factory create(
      Provider<RewardsLocalDataSource> localDataSourceProvider,
      Provider<RewardsRemoteDataSource> remoteDataSourceProvider) {
    return new RewardsRepoImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Builds a repository directly from given sources, skipping both providers.
   */
  public static RewardsRepoImpl newInstance(RewardsLocalDataSource localDataSource,
      RewardsRemoteDataSource remoteDataSource) {
    return new RewardsRepoImpl(localDataSource, remoteDataSource);
  }
}
