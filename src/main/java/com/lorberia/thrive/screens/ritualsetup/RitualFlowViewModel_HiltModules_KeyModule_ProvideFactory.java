package com.lorberia.thrive.screens.ritualsetup;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RitualFlowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  /**
   * Returns the fully qualified ViewModel class name, which serves as its key.
   */
  @Override
  public final String get() {
    return "com.lorberia.thrive.screens.ritualsetup.RitualFlowViewModel";
  }

  public static final class InstanceHolder {
  }
}
