package com.lorberia.thrive.screens.content;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Supplies UnguidedMeditationViewModel instances to the Dagger graph through get().
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UnguidedMeditationViewModel_Factory implements Factory<UnguidedMeditationViewModel> {
  @Override
  public final UnguidedMeditationViewModel get() {
    throw null;
  }
}
