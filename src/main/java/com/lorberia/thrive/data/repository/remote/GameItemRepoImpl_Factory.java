/*
 * Builds GameItemRepoImpl objects from a local and a remote game-item data source, each held as a
 * Provider. The factory comes from create; every get call resolves both providers and passes them
 * to newInstance, which performs the construction, so each call yields a distinct repository.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.GameItemLocalDataSource;
import com.lorberia.thrive.data.source.remote.GameItemRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GameItemRepoImpl_Factory implements Factory<GameItemRepoImpl> {
  /**
   * Consulted once per get call; sharing of the local source across repositories is decided by
   * this provider.
   */
  private final Provider<GameItemLocalDataSource> localDataSourceProvider;

  private final Provider<GameItemRemoteDataSource> remoteDataSourceProvider;

  public GameItemRepoImpl_Factory(Provider<GameItemLocalDataSource> localDataSourceProvider,
      Provider<GameItemRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Resolves local then remote, as Java evaluates arguments left to right, and builds a fresh
   * repository each time.
   */
  @Override
  public GameItemRepoImpl get() {
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static GameItemRepoImpl_Factory create(
      Provider<GameItemLocalDataSource> localDataSourceProvider,
      Provider<GameItemRemoteDataSource> remoteDataSourceProvider) {
    return new GameItemRepoImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Constructs a repository straight from sources the caller supplies, bypassing the providers.
   */
  public static GameItemRepoImpl newInstance(GameItemLocalDataSource localDataSource,
      GameItemRemoteDataSource remoteDataSource) {
    return new GameItemRepoImpl(localDataSource, remoteDataSource);
  }
}
