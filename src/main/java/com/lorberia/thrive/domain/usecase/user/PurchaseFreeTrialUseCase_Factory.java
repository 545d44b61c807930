/*
 * Builds PurchaseFreeTrialUseCase objects from a UserGameProgressRepo provider and a
 * CoroutineDispatcher provider. It has the same shape as PurchaseTreeUseCase_Factory and
 * GameProgressListenerUseCase_Factory, which take the same two dependency types, so all three use
 * cases work against the same repo interface.
 */
package com.lorberia.thrive.domain.usecase.user;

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
public final class PurchaseFreeTrialUseCase_Factory implements Factory<PurchaseFreeTrialUseCase> {
  /**
   * Named repoProvider rather than after the repo type; the provider's type argument decides which
   * binding it carries.
   */
  private final Provider<UserGameProgressRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public PurchaseFreeTrialUseCase_Factory(Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  /**
   * Resolves the repo, then the dispatcher, and returns a new use case on each call.
   */
  @Override
  public PurchaseFreeTrialUseCase get() {
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static PurchaseFreeTrialUseCase_Factory create(
      Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new PurchaseFreeTrialUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  public static PurchaseFreeTrialUseCase newInstance(UserGameProgressRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new PurchaseFreeTrialUseCase(repo, coroutineDispatcher);
  }
}
