/*
 * Supplies ReferralRepoImpl objects, which need no dependencies, through one shared factory; every
 * get call constructs a new repository.
 */
package com.lorberia.thrive.data.repository.remote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReferralRepoImpl_Factory implements Factory<ReferralRepoImpl> {
  @Override
  public ReferralRepoImpl get() {
    return newInstance();
  }

  /**
   * Returns the same holder-held factory on every call, so callers never allocate factories.
   */
  public static ReferralRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReferralRepoImpl newInstance() {
    return new ReferralRepoImpl();
  }

  /**
   * Initialized only when first touched, so INSTANCE is created once and lazily under JVM
   * class-initialization locking.
   */
  public static final class InstanceHolder {
    private static final ReferralRepoImpl_Factory INSTANCE = new ReferralRepoImpl_Factory();

    private InstanceHolder() {}
  }
}
