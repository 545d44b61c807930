package com.lorberia.thrive.screens.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public final String get() {
    // Must equal HomeViewModel's fully qualified class name. Moving or renaming that class
    // requires updating this string.
    return "com.lorberia.thrive.screens.home.HomeViewModel";
  }

  public static final class InstanceHolder {
  }
}
