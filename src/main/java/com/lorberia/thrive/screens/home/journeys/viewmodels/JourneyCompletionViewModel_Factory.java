package com.lorberia.thrive.screens.home.journeys.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class JourneyCompletionViewModel_Factory implements Factory<JourneyCompletionViewModel> {
  @Override
  public final JourneyCompletionViewModel get() {
    throw null;
  }
}
