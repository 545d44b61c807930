/*
 * Members injector for ShopViewModel that sets nothing; the view model receives its dependencies
 * through the constructor call in ShopViewModel_Factory.
 */
package com.lorberia.thrive.screens.home.game.shop;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ShopViewModel_MembersInjector implements MembersInjector<ShopViewModel> {
  @Override
  public void injectMembers(ShopViewModel instance) {
  }
}
