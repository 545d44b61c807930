/*
 * Creates ReferralViewModel instances for Dagger from four providers: a PurchaseManager and three
 * referral use cases. The providers are stored at construction, either directly or through create.
 * Each get call asks every provider for a value and passes the four values, in the constructor's
 * parameter order, to newInstance.
 */
package com.lorberia.thrive.screens.referral;

import com.lorberia.thrive.domain.usecase.referral.AwardOneMonthExtensionUseCase;
import com.lorberia.thrive.domain.usecase.referral.CreateSenderReferralUseCase;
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
public final class ReferralViewModel_Factory implements Factory<ReferralViewModel> {
  // The four provider fields are set once in the constructor and read only in get.
  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<AwardOneMonthExtensionUseCase> awardOneMonthExtensionUseCaseProvider;

  private final Provider<CreateSenderReferralUseCase> createSenderReferralUseCaseProvider;

  private final Provider<ObserveReferralUseCase> observeReferralUseCaseProvider;

  // All four parameters have distinct types, so passing the providers in the wrong order fails to
  // compile rather than wiring the wrong dependency.
  public ReferralViewModel_Factory(Provider<PurchaseManager> purchaseManagerProvider, Provider<AwardOneMonthExtensionUseCase> awardOneMonthExtensionUseCaseProvider, Provider<CreateSenderReferralUseCase> createSenderReferralUseCaseProvider, Provider<ObserveReferralUseCase> observeReferralUseCaseProvider) {
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.awardOneMonthExtensionUseCaseProvider = awardOneMonthExtensionUseCaseProvider;
    this.createSenderReferralUseCaseProvider = createSenderReferralUseCaseProvider;
    this.observeReferralUseCaseProvider = observeReferralUseCaseProvider;
  }

  @Override
  public ReferralViewModel get() {
    // Every call queries all four providers and builds a new ReferralViewModel, so any sharing of
    // PurchaseManager or the use cases comes from their own bindings.
    return newInstance(purchaseManagerProvider.get(), awardOneMonthExtensionUseCaseProvider.get(), createSenderReferralUseCaseProvider.get(), observeReferralUseCaseProvider.get());
  }

  public static ReferralViewModel_Factory create(Provider<PurchaseManager> purchaseManagerProvider, Provider<AwardOneMonthExtensionUseCase> awardOneMonthExtensionUseCaseProvider, Provider<CreateSenderReferralUseCase> createSenderReferralUseCaseProvider, Provider<ObserveReferralUseCase> observeReferralUseCaseProvider) {
    return new ReferralViewModel_Factory(purchaseManagerProvider, awardOneMonthExtensionUseCaseProvider, createSenderReferralUseCaseProvider, observeReferralUseCaseProvider);
  }

  // Lets callers that already hold the four dependencies build the view model directly, without
  // going through providers.
  public static ReferralViewModel newInstance(PurchaseManager purchaseManager, AwardOneMonthExtensionUseCase awardOneMonthExtensionUseCase, CreateSenderReferralUseCase createSenderReferralUseCase, ObserveReferralUseCase observeReferralUseCase) {
    return new ReferralViewModel(purchaseManager, awardOneMonthExtensionUseCase, createSenderReferralUseCase, observeReferralUseCase);
  }
}
