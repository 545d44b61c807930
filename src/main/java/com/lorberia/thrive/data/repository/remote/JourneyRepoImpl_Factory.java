/*
 * Builds JourneyRepoImpl objects from a local and a remote journey data source reached through
 * Providers. Callers get the factory via create and call get for each repository; get resolves
 * both providers in turn and forwards the sources to newInstance, which runs the constructor and
 * returns a new object every time.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.JourneyLocalDataSource;
import com.lorberia.thrive.data.source.remote.JourneyRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class JourneyRepoImpl_Factory implements Factory<JourneyRepoImpl> {
  /**
   * Queried on each get call; whether repositories share a local source depends on what this
   * provider returns.
   */
  private final Provider<JourneyLocalDataSource> localDataSourceProvider;

  private final Provider<JourneyRemoteDataSource> remoteDataSourceProvider;

  public JourneyRepoImpl_Factory(Provider<JourneyLocalDataSource> localDataSourceProvider,
      Provider<JourneyRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Local is resolved before remote because Java evaluates arguments left to right; no repository
   * is reused between calls.
   */
  @Override
  public JourneyRepoImpl get() {
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static JourneyRepoImpl_Factory create(
      Provider<JourneyLocalDataSource> localDataSourceProvider,
      Provider<JourneyRemoteDataSource> remoteDataSourceProvider) {
    return new JourneyRepoImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Builds a repository from sources already in hand, without touching either provider.
   */
  public static JourneyRepoImpl newInstance(JourneyLocalDataSource localDataSource,
      JourneyRemoteDataSource remoteDataSource) {
    return new JourneyRepoImpl(localDataSource, remoteDataSource);
  }
}
