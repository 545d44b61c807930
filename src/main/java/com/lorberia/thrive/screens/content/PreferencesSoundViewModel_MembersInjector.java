/*
 * MembersInjector for PreferencesSoundViewModel. Its injectMembers does nothing to the instance
 * and sets no field.
 */
package com.lorberia.thrive.screens.content;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PreferencesSoundViewModel_MembersInjector implements MembersInjector<PreferencesSoundViewModel> {
  @Override
  public void injectMembers(PreferencesSoundViewModel instance) {
  }
}
