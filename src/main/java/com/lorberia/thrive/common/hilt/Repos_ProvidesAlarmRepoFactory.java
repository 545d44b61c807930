/*
 * Dagger factory that joins an AlarmLocalDataSource and an AlarmRemoteDataSource into an AlarmRepo
 * via Repos.INSTANCE.providesAlarmRepo, with a null check on the result and no recorded scope.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.data.source.local.AlarmLocalDataSource;
import com.lorberia.thrive.data.source.remote.AlarmRemoteDataSource;
import com.lorberia.thrive.domain.repository.AlarmRepo;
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
public final class Repos_ProvidesAlarmRepoFactory implements Factory<AlarmRepo> {
  // Providers, not values, so the data sources are made only when get runs, and again on each get.
  private final Provider<AlarmLocalDataSource> localDataSourceProvider;

  private final Provider<AlarmRemoteDataSource> remoteDataSourceProvider;

  public Repos_ProvidesAlarmRepoFactory(Provider<AlarmLocalDataSource> localDataSourceProvider, Provider<AlarmRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public AlarmRepo get() {
    // Local before remote; a throw from either provider means no repository and no call into the
    // module.
    return providesAlarmRepo(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static Repos_ProvidesAlarmRepoFactory create(Provider<AlarmLocalDataSource> localDataSourceProvider, Provider<AlarmRemoteDataSource> remoteDataSourceProvider) {
    return new Repos_ProvidesAlarmRepoFactory(localDataSourceProvider, remoteDataSourceProvider);
  }

  // For callers holding both sources already; the repository returned still passes the null check.
  public static AlarmRepo providesAlarmRepo(AlarmLocalDataSource localDataSource, AlarmRemoteDataSource remoteDataSource) {
    return Preconditions.checkNotNullFromProvides(Repos.INSTANCE.providesAlarmRepo(localDataSource, remoteDataSource));
  }
}
