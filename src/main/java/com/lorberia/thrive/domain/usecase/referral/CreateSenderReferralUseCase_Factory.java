/*
 * Produces CreateSenderReferralUseCase objects from a ReferralRepo provider and a provider for an
 * IoDispatcher-qualified coroutine dispatcher. The factory holds only the two providers. get()
 * asks each provider for a value and hands both to newInstance, which calls the constructor, while
 * the static create builds the factory itself.
 */
package com.lorberia.thrive.domain.usecase.referral;

import com.lorberia.thrive.domain.repository.ReferralRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.lorberia.thrive.common.hilt.IoDispatcher")
@DaggerGenerated
public final class CreateSenderReferralUseCase_Factory implements Factory<CreateSenderReferralUseCase> {
  private final Provider<ReferralRepo> repoProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CreateSenderReferralUseCase_Factory(Provider<ReferralRepo> repoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repoProvider = repoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Resolution is deferred to this call, so a provider that throws fails here rather than when the
   * factory is created.
   */
  @Override
  public CreateSenderReferralUseCase get() {
    return newInstance(repoProvider.get(), dispatcherProvider.get());
  }

  public static CreateSenderReferralUseCase_Factory create(Provider<ReferralRepo> repoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CreateSenderReferralUseCase_Factory(repoProvider, dispatcherProvider);
  }

  /**
   * Builds the use case directly from explicit values, without going through the providers.
   */
  public static CreateSenderReferralUseCase newInstance(ReferralRepo repo,
      CoroutineDispatcher dispatcher) {
    return new CreateSenderReferralUseCase(repo, dispatcher);
  }
}
