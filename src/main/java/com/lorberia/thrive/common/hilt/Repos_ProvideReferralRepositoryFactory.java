/*
 * Input-free Dagger factory for ReferralRepo: get calls Repos.INSTANCE.provideReferralRepository
 * through a null check, and no scope is recorded for it.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.domain.repository.ReferralRepo;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Repos_ProvideReferralRepositoryFactory implements Factory<ReferralRepo> {
  @Override
  public ReferralRepo get() {
    return provideReferralRepository();
  }

  public static Repos_ProvideReferralRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReferralRepo provideReferralRepository() {
    // Unlike the cohort, alarm, content and game item repositories, this one is given no data
    // sources, so this factory supplies none.
    return Preconditions.checkNotNullFromProvides(Repos.INSTANCE.provideReferralRepository());
  }

  private static final class InstanceHolder {
    private static final Repos_ProvideReferralRepositoryFactory INSTANCE = new Repos_ProvideReferralRepositoryFactory();
  }
}
