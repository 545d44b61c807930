/*
 * Members injector for SignInViewModel whose injectMembers does nothing; the view model's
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
public final class SignInViewModel_MembersInjector implements MembersInjector<SignInViewModel> {
  @Override
  public void injectMembers(SignInViewModel instance) {
  }
}
