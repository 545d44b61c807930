/*
 * MembersInjector for UnguidedMeditationViewModel. The view model receives its dependencies
 * through the constructor, and this injectMembers sets nothing.
 */
package com.lorberia.thrive.screens.content;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class UnguidedMeditationViewModel_MembersInjector implements MembersInjector<UnguidedMeditationViewModel> {
  @Override
  public void injectMembers(UnguidedMeditationViewModel instance) {
  }
}
