/*
 * Dagger factory that builds a GameItemRepo from a local and a remote game item data source by way
 * of Repos.INSTANCE.providesGameItemRepo, throwing NullPointerException if that returns null.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.data.source.local.GameItemLocalDataSource;
import com.lorberia.thrive.data.source.remote.GameItemRemoteDataSource;
import com.lorberia.thrive.domain.repository.GameItemRepo;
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
public final class Repos_ProvidesGameItemRepoFactory implements Factory<GameItemRepo> {
  // Only provider references are stored; no data source exists until get is called.
  private final Provider<GameItemLocalDataSource> localDataSourceProvider;

  private final Provider<GameItemRemoteDataSource> remoteDataSourceProvider;

  public Repos_ProvidesGameItemRepoFactory(Provider<GameItemLocalDataSource> localDataSourceProvider, Provider<GameItemRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public GameItemRepo get() {
    // The local source is obtained first, then the remote one; an exception from either ends the
    // call before the module runs.
    return providesGameItemRepo(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static Repos_ProvidesGameItemRepoFactory create(Provider<GameItemLocalDataSource> localDataSourceProvider, Provider<GameItemRemoteDataSource> remoteDataSourceProvider) {
    return new Repos_ProvidesGameItemRepoFactory(localDataSourceProvider, remoteDataSourceProvider);
  }

  // Static route for values already in hand; same module call and same null check as get.
  public static GameItemRepo providesGameItemRepo(GameItemLocalDataSource localDataSource, GameItemRemoteDataSource remoteDataSource) {
    return Preconditions.checkNotNullFromProvides(Repos.INSTANCE.providesGameItemRepo(localDataSource, remoteDataSource));
  }
}
