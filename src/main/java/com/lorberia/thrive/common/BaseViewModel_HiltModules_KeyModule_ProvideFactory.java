package com.lorberia.thrive.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public final String get() {
    // The fully qualified class name; a rename of BaseViewModel must change this string to match,
    // or the key no longer names the class.
    return "com.lorberia.thrive.common.BaseViewModel";
  }

  /**
   * Holds nothing; get builds its result directly.
   */
  public static final class InstanceHolder {
  }
}
