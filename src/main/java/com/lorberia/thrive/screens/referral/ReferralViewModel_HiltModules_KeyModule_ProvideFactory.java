package com.lorberia.thrive.screens.referral;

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
public final class ReferralViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Moving or renaming ReferralViewModel requires changing this literal as well.
    return "com.lorberia.thrive.screens.referral.ReferralViewModel";
  }

  public static final class InstanceHolder {
  }
}
