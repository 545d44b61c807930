package com.lorberia.thrive.screens.ritualsetup;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RitualFlowViewModel_Factory implements Factory<RitualFlowViewModel> {
  /**
   * Always throws, so this factory can never supply a ViewModel.
   */
  @Override
  public final RitualFlowViewModel get() {
    throw null;
  }
}
