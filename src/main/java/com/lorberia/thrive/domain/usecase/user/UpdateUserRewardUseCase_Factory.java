/*
 * Builds UpdateUserRewardUseCase objects from a UserGameProgressRepo provider and an IO-qualified
 * CoroutineDispatcher provider. Construction only records the providers. get() resolves them in
 * field order and passes the values to newInstance, returning a new use case each time.
 * newInstance can be called directly when both dependencies are already resolved.
 */
package com.lorberia.thrive.domain.usecase.user;

import com.lorberia.thrive.domain.repository.UserGameProgressRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The IoDispatcher qualifier named here picks the dispatcher binding for
 * coroutineDispatcherProvider.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateUserRewardUseCase_Factory implements Factory<UpdateUserRewardUseCase> {
  // Supplies the game progress repository, despite the short field name.
  private final Provider<UserGameProgressRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public UpdateUserRewardUseCase_Factory(Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public UpdateUserRewardUseCase get() {
    // Resolves both providers afresh per call; the factory itself keeps nothing between calls.
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static UpdateUserRewardUseCase_Factory create(Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new UpdateUserRewardUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  public static UpdateUserRewardUseCase newInstance(UserGameProgressRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    // Argument order is repository then dispatcher, matching the use case constructor.
    return new UpdateUserRewardUseCase(repo, coroutineDispatcher);
  }
}
