package com.lorberia.thrive.screens.contribution;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContributionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // The key is the fully qualified class name, so moving or renaming the class must change this
    // string too.
    return "com.lorberia.thrive.screens.contribution.ContributionViewModel";
  }

  public static final class InstanceHolder {
  }
}
