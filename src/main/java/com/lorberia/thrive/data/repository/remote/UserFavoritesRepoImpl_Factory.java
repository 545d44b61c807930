/*
 * Builds UserFavoritesRepoImpl objects from a local and a remote favourites data source, each
 * reached through a Provider; the source types use the Favourites spelling while the repository
 * uses Favorites. Callers get the factory from create and call get for each repository; get
 * resolves both providers and forwards them to newInstance, which constructs a new object every
 * time.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.UserFavouritesLocalDataSource;
import com.lorberia.thrive.data.source.remote.UserFavouritesRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserFavoritesRepoImpl_Factory implements Factory<UserFavoritesRepoImpl> {
  /**
   * Asked for a value on every get call, so whether repositories share one local source depends on
   * this provider.
   */
  private final Provider<UserFavouritesLocalDataSource> localDataSourceProvider;

  private final Provider<UserFavouritesRemoteDataSource> remoteDataSourceProvider;

  public UserFavoritesRepoImpl_Factory(
      Provider<UserFavouritesLocalDataSource> localDataSourceProvider,
      Provider<UserFavouritesRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Local is resolved before remote because Java evaluates arguments left to right; each call
   * yields a distinct repository.
   */
  @Override
  public UserFavoritesRepoImpl get() {
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static UserFavoritesRepoImpl_Factory create(
      Provider<UserFavouritesLocalDataSource> localDataSourceProvider,
      Provider<UserFavouritesRemoteDataSource> remoteDataSourceProvider) {
    return new UserFavoritesRepoImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Constructs a repository from sources the caller already has, bypassing both providers.
   */
  public static UserFavoritesRepoImpl newInstance(UserFavouritesLocalDataSource localDataSource,
      UserFavouritesRemoteDataSource remoteDataSource) {
    return new UserFavoritesRepoImpl(localDataSource, remoteDataSource);
  }
}
