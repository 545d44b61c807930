/*
 * HomeViewModel has no field or method injection targets, so injectMembers leaves the instance
 * unchanged.
 */
package com.lorberia.thrive.screens.home;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class HomeViewModel_MembersInjector implements MembersInjector<HomeViewModel> {
  @Override
  public void injectMembers(HomeViewModel instance) {
  }
}
