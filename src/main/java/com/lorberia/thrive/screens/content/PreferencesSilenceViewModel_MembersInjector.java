/*
 * MembersInjector for PreferencesSilenceViewModel. Its injectMembers sets no field and leaves the
 * instance as it was.
 */
package com.lorberia.thrive.screens.content;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PreferencesSilenceViewModel_MembersInjector implements MembersInjector<PreferencesSilenceViewModel> {
  @Override
  public void injectMembers(PreferencesSilenceViewModel instance) {
  }
}
