package com.lorberia.thrive.screens.home.game.shop;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Its get() always throws, so instances must come through the view model factory path, never this
 * provider.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShopViewModel_Factory implements Factory<ShopViewModel> {
  @Override
  public final ShopViewModel get() {
    // Throws a NullPointerException on every call.
    throw null;
  }
}
