package com.lorberia.thrive.screens.debug;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DebugViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // The key must equal DebugViewModel's fully qualified name, so moving or renaming the class
    // needs this updated.
    return "com.lorberia.thrive.screens.debug.DebugViewModel";
  }

  public static final class InstanceHolder {
  }
}
