package com.lorberia.thrive.screens.content;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContentAudioFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  /**
   * The key is the fully qualified view model class name; it must change whenever the class is
   * renamed or moved.
   */
  @Override
  public final String get() {
    return "com.lorberia.thrive.screens.content.ContentAudioFragmentViewModel";
  }

  public static final class InstanceHolder {
  }
}
