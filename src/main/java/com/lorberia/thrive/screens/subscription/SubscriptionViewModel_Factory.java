/*
 * Builds SubscriptionViewModel instances from three providers: a PurchaseManager, a game-progress
 * use case and a free-trial purchase use case. create only stores the providers without reading
 * them, which defers all dependency work until get runs. Each get call reads every provider once
 * and passes the values to newInstance in constructor order. As a result, every call returns a new
 * view model.
 */
package com.lorberia.thrive.screens.subscription;

import com.lorberia.thrive.domain.usecase.user.PurchaseFreeTrialUseCase;
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase;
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
public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<GetUserGameProgressUseCase> getUserGameProgressUseCaseProvider;

  private final Provider<PurchaseFreeTrialUseCase> purchaseFreeTrialUseCaseProvider;

  public SubscriptionViewModel_Factory(Provider<PurchaseManager> purchaseManagerProvider, Provider<GetUserGameProgressUseCase> getUserGameProgressUseCaseProvider, Provider<PurchaseFreeTrialUseCase> purchaseFreeTrialUseCaseProvider) {
    this.purchaseManagerProvider = purchaseManagerProvider;
    this.getUserGameProgressUseCaseProvider = getUserGameProgressUseCaseProvider;
    this.purchaseFreeTrialUseCaseProvider = purchaseFreeTrialUseCaseProvider;
  }

  // Nothing is cached here, so two calls build two view models and read each provider twice.
  @Override
  public SubscriptionViewModel get() {
    return newInstance(purchaseManagerProvider.get(), getUserGameProgressUseCaseProvider.get(), purchaseFreeTrialUseCaseProvider.get());
  }

  public static SubscriptionViewModel_Factory create(Provider<PurchaseManager> purchaseManagerProvider, Provider<GetUserGameProgressUseCase> getUserGameProgressUseCaseProvider, Provider<PurchaseFreeTrialUseCase> purchaseFreeTrialUseCaseProvider) {
    return new SubscriptionViewModel_Factory(purchaseManagerProvider, getUserGameProgressUseCaseProvider, purchaseFreeTrialUseCaseProvider);
  }

  // Builds the view model directly from dependencies already in hand, with no providers involved,
  // which suits callers that construct it by hand.
  public static SubscriptionViewModel newInstance(PurchaseManager purchaseManager, GetUserGameProgressUseCase getUserGameProgressUseCase, PurchaseFreeTrialUseCase purchaseFreeTrialUseCase) {
    return new SubscriptionViewModel(purchaseManager, getUserGameProgressUseCase, purchaseFreeTrialUseCase);
  }
}
