/*
 * Builds ShopViewModel instances for Dagger by pulling one value from each of three providers and
 * passing them to the constructor in a fixed order: ShopService, PurchaseTreeUseCase, then
 * GetUserGameProgressUseCase.
 */
package com.lorberia.thrive.screens.home.game.shop;

import com.lorberia.thrive.domain.usecase.ShopService;
import com.lorberia.thrive.domain.usecase.user.PurchaseTreeUseCase;
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase;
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
public final class ShopViewModel_Factory implements Factory<ShopViewModel> {
  // Providers are held instead of values so dependencies are resolved when get() runs, not when
  // the factory is made.
  private final Provider<ShopService> shopServiceProvider;

  private final Provider<PurchaseTreeUseCase> purchaseTreeUseCaseProvider;

  private final Provider<GetUserGameProgressUseCase> getUserGameProgressUseCaseProvider;

  public ShopViewModel_Factory(Provider<ShopService> shopServiceProvider, Provider<PurchaseTreeUseCase> purchaseTreeUseCaseProvider, Provider<GetUserGameProgressUseCase> getUserGameProgressUseCaseProvider) {
    this.shopServiceProvider = shopServiceProvider;
    this.purchaseTreeUseCaseProvider = purchaseTreeUseCaseProvider;
    this.getUserGameProgressUseCaseProvider = getUserGameProgressUseCaseProvider;
  }

  @Override
  public ShopViewModel get() {
    // Each call builds a new ShopViewModel; whether the three arguments are shared between calls
    // depends only on how each provider is bound.
    return newInstance(shopServiceProvider.get(), purchaseTreeUseCaseProvider.get(), getUserGameProgressUseCaseProvider.get());
  }

  // Wraps the providers without calling them, so nothing is resolved until get() runs.
  public static ShopViewModel_Factory create(Provider<ShopService> shopServiceProvider, Provider<PurchaseTreeUseCase> purchaseTreeUseCaseProvider, Provider<GetUserGameProgressUseCase> getUserGameProgressUseCaseProvider) {
    return new ShopViewModel_Factory(shopServiceProvider, purchaseTreeUseCaseProvider, getUserGameProgressUseCaseProvider);
  }

  // Direct construction for callers already holding the three dependencies, with no providers
  // involved.
  public static ShopViewModel newInstance(ShopService shopService, PurchaseTreeUseCase purchaseTreeUseCase, GetUserGameProgressUseCase getUserGameProgressUseCase) {
    return new ShopViewModel(shopService, purchaseTreeUseCase, getUserGameProgressUseCase);
  }
}
