/*
 * Builds PurchaseTreeUseCase objects from a UserGameProgressRepo provider and a
 * CoroutineDispatcher provider, the same pair PurchaseFreeTrialUseCase_Factory takes. The
 * providers are stored at construction and resolved only inside get(), which delegates to
 * newInstance, so the provider-based and direct paths share one constructor call.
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
public final class PurchaseTreeUseCase_Factory implements Factory<PurchaseTreeUseCase> {
  private final Provider<UserGameProgressRepo> repoProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public PurchaseTreeUseCase_Factory(Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.repoProvider = repoProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  /**
   * Each call yields a distinct PurchaseTreeUseCase. Whether the repo and dispatcher inside are
   * shared between calls depends on how their providers are bound, not on this factory.
   */
  @Override
  public PurchaseTreeUseCase get() {
    return newInstance(repoProvider.get(), coroutineDispatcherProvider.get());
  }

  public static PurchaseTreeUseCase_Factory create(Provider<UserGameProgressRepo> repoProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new PurchaseTreeUseCase_Factory(repoProvider, coroutineDispatcherProvider);
  }

  public static PurchaseTreeUseCase newInstance(UserGameProgressRepo repo,
      CoroutineDispatcher coroutineDispatcher) {
    return new PurchaseTreeUseCase(repo, coroutineDispatcher);
  }
}
