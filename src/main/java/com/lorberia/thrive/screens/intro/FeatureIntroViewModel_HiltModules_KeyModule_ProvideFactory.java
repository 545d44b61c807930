package com.lorberia.thrive.screens.intro;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeatureIntroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public final String get() {
    // The key equals the class's fully qualified name.
    return "com.lorberia.thrive.screens.intro.FeatureIntroViewModel";
  }

  public static final class InstanceHolder {
  }
}
