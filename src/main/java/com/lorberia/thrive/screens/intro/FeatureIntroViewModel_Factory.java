/*
 * Creates FeatureIntroViewModel instances for Dagger from a PurchaseManager provider and an
 * ObserveReferralUseCase provider, resolving both on each get() and passing them to the
 * constructor in that order.
 */
package com.lorberia.thrive.screens.intro;

import com.lorberia.thrive.domain.usecase.referral.ObserveReferralUseCase;
import com.lorberia.thrive.service.PurchaseManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class FeatureIntroViewModel_Factory implements Factory<FeatureIntroViewModel> {
  // Held as providers so resolution waits until a view model is requested.
  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<ObserveReferralUseCase> observeReferralUseCaseProvider;

  // Stores the providers only; neither is called until get() runs.
  public FeatureIntroViewModel_Factory(Provider<PurchaseManager> purchaseManagerProvider, Provider<ObserveReferralUseCase> observeReferralUseCaseProvider) {
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.observeReferralUseCaseProvider = observeReferralUseCaseProvider;
  }

  @Override
  public FeatureIntroViewModel get() {
    // The purchase manager is requested before the referral use case, and every call yields a new
    // view model.
    return newInstance(purchaseManagerProvider.get(), observeReferralUseCaseProvider.get());
  }

  public static FeatureIntroViewModel_Factory create(Provider<PurchaseManager> purchaseManagerProvider, Provider<ObserveReferralUseCase> observeReferralUseCaseProvider) {
    return new FeatureIntroViewModel_Factory(purchaseManagerProvider, observeReferralUseCaseProvider);
  }

  // Direct construction for callers already holding both dependencies; no providers are involved.
  public static FeatureIntroViewModel newInstance(PurchaseManager purchaseManager, ObserveReferralUseCase observeReferralUseCase) {
    return new FeatureIntroViewModel(purchaseManager, observeReferralUseCase);
  }
}
