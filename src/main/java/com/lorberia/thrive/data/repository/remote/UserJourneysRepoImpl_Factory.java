/*
 * Supplies UserJourneysRepoImpl instances to Dagger, built from a local and a remote user journeys
 * data source. create wraps the two Providers in a factory, get resolves them in order (local,
 * then remote) and hands the results to newInstance, which only invokes the repository
 * constructor.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.UserJourneysLocalDataSource;
import com.lorberia.thrive.data.source.remote.UserJourneysRemoteDataSource;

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
public final class UserJourneysRepoImpl_Factory implements Factory<UserJourneysRepoImpl> {
  private final Provider<UserJourneysLocalDataSource> localDataSourceProvider;

  // Not checked for null here; a null provider would surface as a NullPointerException on the
  // first get call, not at construction.
  private final Provider<UserJourneysRemoteDataSource> remoteDataSourceProvider;

  @Override
  public UserJourneysRepoImpl get() {
    // Returns a new repository per call; whether the two data sources are shared across calls
    // depends only on what the providers return.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public UserJourneysRepoImpl_Factory(
      Provider<UserJourneysLocalDataSource> localDataSourceProvider,
      Provider<UserJourneysRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  public static UserJourneysRepoImpl_Factory create(
      Provider<UserJourneysLocalDataSource> localDataSourceProvider,
      Provider<UserJourneysRemoteDataSource> remoteDataSourceProvider) {
    return new UserJourneysRepoImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  // Bypasses the providers, so tests or manual wiring can inject already-built data sources.
  public static UserJourneysRepoImpl newInstance(UserJourneysLocalDataSource localDataSource,
      UserJourneysRemoteDataSource remoteDataSource) {
    return new UserJourneysRepoImpl(localDataSource, remoteDataSource);
  }
}
