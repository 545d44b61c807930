/*
 * Builds ContentRepoImpl objects from a local and a remote content data source held as Providers.
 * Create wraps the two providers in a factory; each later get call resolves both providers and
 * hands them to newInstance, which constructs the repository, so no repository is cached between
 * calls.
 */
package com.lorberia.thrive.data.repository.remote;

import com.lorberia.thrive.data.source.local.ContentLocalDataSource;
import com.lorberia.thrive.data.source.remote.ContentRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContentRepoImpl_Factory implements Factory<ContentRepoImpl> {
  /**
   * Resolved on each get call, so a provider that returns new objects gives every repository its
   * own local source.
   */
  private final Provider<ContentLocalDataSource> localDataSourceProvider;

  private final Provider<ContentRemoteDataSource> remoteDataSourceProvider;

  public ContentRepoImpl_Factory(Provider<ContentLocalDataSource> localDataSourceProvider,
      Provider<ContentRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  /**
   * Argument order fixes the call order: local provider first, remote second; a new repository
   * results from every call.
   */
  @Override
  public ContentRepoImpl get() {
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static ContentRepoImpl_Factory create(
      Provider<ContentLocalDataSource> localDataSourceProvider,
      Provider<ContentRemoteDataSource> remoteDataSourceProvider) {
    return new ContentRepoImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  /**
   * Constructs the repository from ready sources, for callers that need no provider lookup.
   */
  public static ContentRepoImpl newInstance(ContentLocalDataSource localDataSource,
      ContentRemoteDataSource remoteDataSource) {
    return new ContentRepoImpl(localDataSource, remoteDataSource);
  }
}
