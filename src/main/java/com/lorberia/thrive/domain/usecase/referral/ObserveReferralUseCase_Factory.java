/*
 * Produces ObserveReferralUseCase objects from three providers: a ReferralRepo, a MoshiConverter
 * and a coroutine dispatcher tagged with the IoDispatcher qualifier. The factory only stores the
 * providers. get() resolves all three and passes them to newInstance, whose argument order (repo,
 * converter, dispatcher) must match the use case constructor. No scope is declared, so each get()
 * yields a fresh use case, although the repository and converter it receives may be shared if
 * their own bindings are scoped.
 */
package com.lorberia.thrive.domain.usecase.referral;

import com.lorberia.thrive.data.MoshiConverter;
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
public final class ObserveReferralUseCase_Factory implements Factory<ObserveReferralUseCase> {
  private final Provider<ReferralRepo> repoProvider;

  private final Provider<MoshiConverter> moshiConverterProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ObserveReferralUseCase_Factory(Provider<ReferralRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repoProvider = repoProvider;
    this.moshiConverterProvider = moshiConverterProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Java evaluates these arguments left to right, so if the repo provider throws, the converter
   * and dispatcher are never requested.
   */
  @Override
  public ObserveReferralUseCase get() {
    return newInstance(repoProvider.get(), moshiConverterProvider.get(), dispatcherProvider.get());
  }

  public static ObserveReferralUseCase_Factory create(Provider<ReferralRepo> repoProvider,
      Provider<MoshiConverter> moshiConverterProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ObserveReferralUseCase_Factory(repoProvider, moshiConverterProvider, dispatcherProvider);
  }

  public static ObserveReferralUseCase newInstance(ReferralRepo repo, MoshiConverter moshiConverter,
      CoroutineDispatcher dispatcher) {
    return new ObserveReferralUseCase(repo, moshiConverter, dispatcher);
  }
}
