package com.lorberia.thrive.screens.home.journeys.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class JourneyCompletionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public final String get() {
    // The key must match the fully qualified class name exactly.
    return "com.lorberia.thrive.screens.home.journeys.viewmodels.JourneyCompletionViewModel";
  }

  public static final class InstanceHolder {
  }
}
