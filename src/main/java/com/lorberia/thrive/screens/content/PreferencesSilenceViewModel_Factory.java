package com.lorberia.thrive.screens.content;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Supplies PreferencesSilenceViewModel instances to the Dagger graph through get(); it takes no
 * dependencies.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PreferencesSilenceViewModel_Factory implements Factory<PreferencesSilenceViewModel> {
  @Override
  public final PreferencesSilenceViewModel get() {
    new PreferencesSilenceViewModel();
    throw null;
  }
}
