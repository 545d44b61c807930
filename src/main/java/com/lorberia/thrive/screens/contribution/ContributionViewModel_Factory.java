/*
 * Builds ContributionViewModel instances for Dagger. The factory holds a provider of
 * PurchaseManager. On each get call it pulls a PurchaseManager from that provider and passes it to
 * the view model's constructor through newInstance. The static create method and the public
 * constructor build the same factory.
 */
package com.lorberia.thrive.screens.contribution;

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
public final class ContributionViewModel_Factory implements Factory<ContributionViewModel> {
  private final Provider<PurchaseManager> purchaseManagerProvider;

  public ContributionViewModel_Factory(Provider<PurchaseManager> purchaseManagerProvider) {
    this.purchaseManagerProvider = purchaseManagerProvider;
  }

  @Override
  public ContributionViewModel get() {
    // The provider is asked again on every call, so whether callers share one PurchaseManager
    // depends on the scoping of that binding.
    return newInstance(purchaseManagerProvider.get());
  }

  public static ContributionViewModel_Factory create(Provider<PurchaseManager> purchaseManagerProvider) {
    return new ContributionViewModel_Factory(purchaseManagerProvider);
  }

  public static ContributionViewModel newInstance(PurchaseManager purchaseManager) {
    return new ContributionViewModel(purchaseManager);
  }
}
