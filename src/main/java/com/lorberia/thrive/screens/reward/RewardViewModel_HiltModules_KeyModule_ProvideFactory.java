package com.lorberia.thrive.screens.reward;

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
public final class RewardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Update this literal whenever RewardViewModel moves or is renamed.
    return "com.lorberia.thrive.screens.reward.RewardViewModel";
  }

  public static final class InstanceHolder {
  }
}
