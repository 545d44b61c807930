/*
 * Builds a UserGameItemRepoImpl for Dagger from a local and a remote user game item data source,
 * each supplied by its own Provider. Dagger gets the factory through create and then calls get,
 * which pulls both dependencies and passes them to newInstance; newInstance can also be called
 * directly with ready-made instances.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.UserGameItemLocalDataSource;
import com.lorberia.thrive.data.source.remote.UserGameItemRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserGameItemRepoImpl_Factory implements Factory<UserGameItemRepoImpl> {
  // Assigned once in the constructor and read on every get call, so its scoping decides whether
  // repositories share one local source.
  private final Provider<UserGameItemLocalDataSource> localDataSourceProvider;

  private final Provider<UserGameItemRemoteDataSource> remoteDataSourceProvider;

  @Override
  public UserGameItemRepoImpl get() {
    // Java evaluates arguments left to right, so the local provider is queried before the remote
    // one; every call builds a new repository.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public UserGameItemRepoImpl_Factory(
      Provider<UserGameItemLocalDataSource> localDataSourceProvider,
      Provider<UserGameItemRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  public static UserGameItemRepoImpl_Factory create(
      Provider<UserGameItemLocalDataSource> localDataSourceProvider,
      Provider<UserGameItemRemoteDataSource> remoteDataSourceProvider) {
    return new UserGameItemRepoImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static UserGameItemRepoImpl newInstance(UserGameItemLocalDataSource localDataSource,
      UserGameItemRemoteDataSource remoteDataSource) {
    return new UserGameItemRepoImpl(localDataSource, remoteDataSource);
  }
}
