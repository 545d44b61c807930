/*
 * Meets the members-injection contract for CreateAccountViewModel. No fields are injected, so
 * injectMembers does nothing.
 */
package com.lorberia.thrive.screens;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreateAccountViewModel_MembersInjector implements MembersInjector<CreateAccountViewModel> {
  @Override
  public void injectMembers(CreateAccountViewModel instance) {
    // No injected members
  }
}
