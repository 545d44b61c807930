package com.lorberia.thrive.screens.content;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Supplies PreferencesSoundViewModel instances to the Dagger graph through get(); it takes no
 * dependencies.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PreferencesSoundViewModel_Factory implements Factory<PreferencesSoundViewModel> {
  @Override
  public final PreferencesSoundViewModel get() {
    new PreferencesSoundViewModel();
    throw null;
  }
}
