/*
 * Creates UpdateSaplingInfoUseCase instances for injection by resolving a dispatcher provider and
 * a repository provider in get() and passing both values to newInstance; create() and the
 * constructor only store the providers.
 */
package com.lorberia.thrive.domain.usecase.usergameprogress;

import com.lorberia.thrive.domain.repository.UserGameProgressRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateSaplingInfoUseCase_Factory implements Factory<UpdateSaplingInfoUseCase> {
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<UserGameProgressRepo> userGameProgressRepoProvider;

  // The parameters run dispatcher first, then repository, to match the use case constructor, which
  // is the reverse of the create and get game-progress factories above.
  public UpdateSaplingInfoUseCase_Factory(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.userGameProgressRepoProvider = userGameProgressRepoProvider;
  }

  @Override
  public UpdateSaplingInfoUseCase get() {
    // A new use case is built on every call, because the factory holds no scoped instance.
    return newInstance(coroutineDispatcherProvider.get(), userGameProgressRepoProvider.get());
  }

  public static UpdateSaplingInfoUseCase_Factory create(
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<UserGameProgressRepo> userGameProgressRepoProvider) {
    return new UpdateSaplingInfoUseCase_Factory(coroutineDispatcherProvider, userGameProgressRepoProvider);
  }

  public static UpdateSaplingInfoUseCase newInstance(CoroutineDispatcher coroutineDispatcher,
      UserGameProgressRepo userGameProgressRepo) {
    return new UpdateSaplingInfoUseCase(coroutineDispatcher, userGameProgressRepo);
  }
}
