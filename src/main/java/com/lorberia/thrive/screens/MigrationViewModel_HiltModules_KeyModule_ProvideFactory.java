package com.lorberia.thrive.screens;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MigrationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public final String get() {
    // The key is the fully qualified class name and must match it exactly.
    return "com.lorberia.thrive.screens.MigrationViewModel";
  }

  // Holds no fields.
  public static final class InstanceHolder {
  }
}
