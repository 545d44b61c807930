package com.lorberia.thrive.screens.intro;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeatureIntroViewModel_Factory implements Factory<FeatureIntroViewModel> {
  @Override
  public final FeatureIntroViewModel get() {
    throw null;
  }
}
