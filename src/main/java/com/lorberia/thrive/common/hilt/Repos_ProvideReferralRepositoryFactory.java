package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.data.repository.remote.ReferralRepoImpl;
import com.lorberia.thrive.domain.repository.ReferralRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Repos_ProvideReferralRepositoryFactory implements Factory<ReferralRepo> {
  @Override
  public final ReferralRepo get() {
    // A new ReferralRepoImpl on each call, returned through its ReferralRepo type.
    return new ReferralRepoImpl();
  }

  public static final class InstanceHolder {
  }
}
