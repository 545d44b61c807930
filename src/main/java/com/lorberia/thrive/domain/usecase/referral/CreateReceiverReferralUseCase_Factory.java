/*
 * Supplies CreateReceiverReferralUseCase objects by pulling a ReferralRepo and a coroutine
 * dispatcher from their providers and passing them to the constructor through newInstance. The
 * static create only wraps the two providers. get() resolves both providers on every call, so the
 * repository and dispatcher come from whatever those bindings yield at that moment.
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
 * No scope is recorded, so two get() calls construct two separate use cases.
 */
@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class CreateReceiverReferralUseCase_Factory implements Factory<CreateReceiverReferralUseCase> {
  private final Provider<ReferralRepo> repoProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CreateReceiverReferralUseCase_Factory(Provider<ReferralRepo> repoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repoProvider = repoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CreateReceiverReferralUseCase get() {
    return newInstance(repoProvider.get(), dispatcherProvider.get());
  }

  public static CreateReceiverReferralUseCase_Factory create(
      Provider<ReferralRepo> repoProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CreateReceiverReferralUseCase_Factory(repoProvider, dispatcherProvider);
  }

  /**
   * Arguments reach the constructor in repo, dispatcher order, and this must match the use case
   * constructor if it changes.
   */
  public static CreateReceiverReferralUseCase newInstance(ReferralRepo repo,
      CoroutineDispatcher dispatcher) {
    return new CreateReceiverReferralUseCase(repo, dispatcher);
  }
}
