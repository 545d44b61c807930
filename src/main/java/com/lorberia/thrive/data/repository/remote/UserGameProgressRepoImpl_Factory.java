/*
 * Creates UserGameProgressRepoImpl objects for Dagger by pairing a local and a remote user game
 * progress data source. The two Providers are stored at construction and read lazily: nothing is
 * resolved until get runs, and then get forwards both resolved sources to newInstance, the plain
 * constructor call. Callers that already hold data sources can skip the providers and use
 * newInstance directly.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.UserGameProgressLocalDataSource;
import com.lorberia.thrive.data.source.remote.UserGameProgressRemoteDataSource;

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
public final class UserGameProgressRepoImpl_Factory implements Factory<UserGameProgressRepoImpl> {
  private final Provider<UserGameProgressLocalDataSource> localDataSourceProvider;

  private final Provider<UserGameProgressRemoteDataSource> remoteDataSourceProvider;

  @Override
  public UserGameProgressRepoImpl get() {
    // Each call asks both providers again and wraps the results in a fresh repository; the local
    // source is resolved first.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public UserGameProgressRepoImpl_Factory(
      Provider<UserGameProgressLocalDataSource> localDataSourceProvider,
      Provider<UserGameProgressRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  // Static twin of the constructor; each call returns a distinct factory holding the given
  // providers.
  public static UserGameProgressRepoImpl_Factory create(
      Provider<UserGameProgressLocalDataSource> localDataSourceProvider,
      Provider<UserGameProgressRemoteDataSource> remoteDataSourceProvider) {
    return new UserGameProgressRepoImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static UserGameProgressRepoImpl newInstance(UserGameProgressLocalDataSource localDataSource,
      UserGameProgressRemoteDataSource remoteDataSource) {
    return new UserGameProgressRepoImpl(localDataSource, remoteDataSource);
  }
}
