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
public final class ReferralViewModel_Factory implements Factory<ReferralViewModel> {
  @Override
  public ReferralViewModel get() {
    throw null;
  }

}
