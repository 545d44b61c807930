package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.domain.repository.CohortRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Repos_ProvideCohortRepositoryFactory implements Factory<CohortRepo> {
  @Override
  public final CohortRepo get() {
    // Always throws a NullPointerException; no CohortRepo is ever produced here.
    throw null;
  }
}
