package com.lorberia.thrive.screens.home.game.shop;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShopViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public final String get() {
    // Must equal the fully qualified class name, or the lookup by key will not find the view
    // model.
    return "com.lorberia.thrive.screens.home.game.shop.ShopViewModel";
  }

  public static final class InstanceHolder {
  }
}
