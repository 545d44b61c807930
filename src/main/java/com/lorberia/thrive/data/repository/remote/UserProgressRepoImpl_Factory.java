/*
 * Produces UserProgressRepoImpl instances for Dagger from a local and a remote user progress data
 * source held behind Providers. Construction only stores the providers; the dependencies are
 * resolved each time get is called, and the actual object creation is delegated to newInstance so
 * both paths share one constructor call.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.UserProgressLocalDataSource;
import com.lorberia.thrive.data.source.remote.UserProgressRemoteDataSource;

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
public final class UserProgressRepoImpl_Factory implements Factory<UserProgressRepoImpl> {
  private final Provider<UserProgressLocalDataSource> localDataSourceProvider;

  // Final and set once, read on every get call alongside the local provider.
  private final Provider<UserProgressRemoteDataSource> remoteDataSourceProvider;

  @Override
  public UserProgressRepoImpl get() {
    // The local source is obtained before the remote one; neither is cached by this factory, so
    // every call re-queries both providers.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public UserProgressRepoImpl_Factory(
      Provider<UserProgressLocalDataSource> localDataSourceProvider,
      Provider<UserProgressRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  public static UserProgressRepoImpl_Factory create(
      Provider<UserProgressLocalDataSource> localDataSourceProvider,
      Provider<UserProgressRemoteDataSource> remoteDataSourceProvider) {
    // Equivalent to calling the constructor; a fresh factory is returned on each call.
    return new UserProgressRepoImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static UserProgressRepoImpl newInstance(UserProgressLocalDataSource localDataSource,
      UserProgressRemoteDataSource remoteDataSource) {
    return new UserProgressRepoImpl(localDataSource, remoteDataSource);
  }
}
