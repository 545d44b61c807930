/*
 * Dagger factory that builds a ContentRepo from local and remote content data sources through
 * Repos.INSTANCE.providesContentRepo, with a null check on the result; no scope is recorded, so
 * this class shares nothing between gets.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.data.source.local.ContentLocalDataSource;
import com.lorberia.thrive.data.source.remote.ContentRemoteDataSource;
import com.lorberia.thrive.domain.repository.ContentRepo;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class Repos_ProvidesContentRepoFactory implements Factory<ContentRepo> {
  // Typed providers keep local and remote apart; each is read once per get.
  private final Provider<ContentLocalDataSource> localDataSourceProvider;

  private final Provider<ContentRemoteDataSource> remoteDataSourceProvider;

  public Repos_ProvidesContentRepoFactory(Provider<ContentLocalDataSource> localDataSourceProvider, Provider<ContentRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ContentRepo get() {
    // Example: three gets read each provider three times and call the module three times, giving
    // as many repositories as that method makes.
    return providesContentRepo(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  // New factory per call; it stores the providers and reads neither.
  public static Repos_ProvidesContentRepoFactory create(Provider<ContentLocalDataSource> localDataSourceProvider, Provider<ContentRemoteDataSource> remoteDataSourceProvider) {
    return new Repos_ProvidesContentRepoFactory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static ContentRepo providesContentRepo(ContentLocalDataSource localDataSource, ContentRemoteDataSource remoteDataSource) {
    return Preconditions.checkNotNullFromProvides(Repos.INSTANCE.providesContentRepo(localDataSource, remoteDataSource));
  }
}
