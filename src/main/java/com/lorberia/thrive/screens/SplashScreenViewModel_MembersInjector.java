/*
 * Members injector for SplashScreenViewModel whose injectMembers does nothing; the view model's
 * dependencies arrive through the factory's constructor call instead.
 */
package com.lorberia.thrive.screens;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashScreenViewModel_MembersInjector implements MembersInjector<SplashScreenViewModel> {
  @Override
  public void injectMembers(SplashScreenViewModel instance) {
  }
}
