/*
 * Builds ReminderRepoImpl objects from a local and a remote reminder data source supplied by
 * Providers. The factory is obtained from create; each get call pulls one value from each provider
 * and passes them to newInstance, which constructs the repository, so every call yields a separate
 * object.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.ReminderLocalDataSource;
import com.lorberia.thrive.data.source.remote.ReminderRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReminderRepoImpl_Factory implements Factory<ReminderRepoImpl> {
  /**
   * Resolved once per get call; reuse of the local source across repositories is up to this
   * provider.
   */
  private final Provider<ReminderLocalDataSource> localDataSourceProvider;

  private final Provider<ReminderRemoteDataSource> remoteDataSourceProvider;

  public ReminderRepoImpl_Factory(Provider<ReminderLocalDataSource> localDataSourceProvider,
      Provider<ReminderRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Calls the local provider first and the remote second, following Java's left-to-right argument
   * evaluation, then returns a new repository.
   */
  @Override
  public ReminderRepoImpl get() {
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static ReminderRepoImpl_Factory create(
      Provider<ReminderLocalDataSource> localDataSourceProvider,
      Provider<ReminderRemoteDataSource> remoteDataSourceProvider) {
    return new ReminderRepoImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Constructs a repository from sources the caller already holds, with no provider lookup.
   */
  public static ReminderRepoImpl newInstance(ReminderLocalDataSource localDataSource,
      ReminderRemoteDataSource remoteDataSource) {
    return new ReminderRepoImpl(localDataSource, remoteDataSource);
  }
}
