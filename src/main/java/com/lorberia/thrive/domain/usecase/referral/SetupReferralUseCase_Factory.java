/*
 * Creates SetupReferralUseCase objects from a ReferralRepo and an IoDispatcher-qualified coroutine
 * dispatcher, both fetched from providers when get() runs. The static create only wraps the
 * providers. newInstance is the one place the constructor is called; get() uses it, and callers
 * can also use it for direct construction.
 */
package com.lorberia.thrive.domain.usecase.referral;

import com.lorberia.thrive.domain.repository.ReferralRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Unscoped: the factory keeps no reference to what it builds, so callers that need one shared
 * instance must hold it themselves.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class SetupReferralUseCase_Factory implements Factory<SetupReferralUseCase> {
  private final Provider<ReferralRepo> repoProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SetupReferralUseCase_Factory(Provider<ReferralRepo> repoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repoProvider = repoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SetupReferralUseCase get() {
    return newInstance(repoProvider.get(), dispatcherProvider.get());
  }

  public static SetupReferralUseCase_Factory create(Provider<ReferralRepo> repoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SetupReferralUseCase_Factory(repoProvider, dispatcherProvider);
  }

  public static SetupReferralUseCase newInstance(ReferralRepo repo, CoroutineDispatcher dispatcher) {
    return new SetupReferralUseCase(repo, dispatcher);
  }
}
