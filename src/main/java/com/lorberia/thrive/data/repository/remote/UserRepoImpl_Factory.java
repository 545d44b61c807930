/*
 * Builds UserRepoImpl instances for Dagger from a local and a remote user data source, each
 * delivered by a Provider. get resolves both providers on each call and passes them to
 * newInstance, which is the single place the repository constructor is invoked.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.UserLocalDataSource;
import com.lorberia.thrive.data.source.remote.UserRemoteDataSource;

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
public final class UserRepoImpl_Factory implements Factory<UserRepoImpl> {
  private final Provider<UserLocalDataSource> localDataSourceProvider;

  // Stored without checks; resolution is deferred until get, so no data source is created when the
  // factory is built.
  private final Provider<UserRemoteDataSource> remoteDataSourceProvider;

  @Override
  public UserRepoImpl get() {
    // Local is resolved first, then remote, and a new repository is returned every time.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public UserRepoImpl_Factory(Provider<UserLocalDataSource> localDataSourceProvider,
      Provider<UserRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  public static UserRepoImpl_Factory create(Provider<UserLocalDataSource> localDataSourceProvider,
      Provider<UserRemoteDataSource> remoteDataSourceProvider) {
    return new UserRepoImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  // Usable without providers when the two data sources already exist.
  public static UserRepoImpl newInstance(UserLocalDataSource localDataSource,
      UserRemoteDataSource remoteDataSource) {
    return new UserRepoImpl(localDataSource, remoteDataSource);
  }
}
