package com.lorberia.thrive.screens.contribution;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContributionViewModel_Factory implements Factory<ContributionViewModel> {
  @Override
  public ContributionViewModel get() {
    throw null;
  }
}
