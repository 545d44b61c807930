/*
 * Dagger factory that builds a CohortRepo from a local and a remote cohort data source through
 * Repos.INSTANCE.provideCohortRepository, rejecting null; no scope is recorded, so each get makes
 * a fresh module call.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.data.source.local.CohortLocalDataSource;
import com.lorberia.thrive.data.source.remote.CohortRemoteDataSource;
import com.lorberia.thrive.domain.repository.CohortRepo;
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
public final class Repos_ProvideCohortRepositoryFactory implements Factory<CohortRepo> {
  // The local source comes first in every signature here; swapping the two providers would not
  // compile, since their types differ.
  private final Provider<CohortLocalDataSource> localDataSourceProvider;

  private final Provider<CohortRemoteDataSource> remoteDataSourceProvider;

  public Repos_ProvideCohortRepositoryFactory(Provider<CohortLocalDataSource> localDataSourceProvider, Provider<CohortRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public CohortRepo get() {
    // Both sources are fetched on every get, local first; if the remote provider throws, no
    // repository is built.
    return provideCohortRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  // Returns a new factory per call, holding only the two providers.
  public static Repos_ProvideCohortRepositoryFactory create(Provider<CohortLocalDataSource> localDataSourceProvider, Provider<CohortRemoteDataSource> remoteDataSourceProvider) {
    return new Repos_ProvideCohortRepositoryFactory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static CohortRepo provideCohortRepository(CohortLocalDataSource localDataSource, CohortRemoteDataSource remoteDataSource) {
    return Preconditions.checkNotNullFromProvides(Repos.INSTANCE.provideCohortRepository(localDataSource, remoteDataSource));
  }
}
