/*
 * Dagger factory for OnBoardingConfigRepoImpl, which has no dependencies; create returns one
 * shared factory instance, while get and newInstance each build a new repository, so nothing is
 * cached at this level.
 */
package com.lorberia.thrive.data.repository.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnBoardingConfigRepoImpl_Factory implements Factory<OnBoardingConfigRepoImpl> {
  @Override
  public OnBoardingConfigRepoImpl get() {
    return newInstance();
  }

  public static OnBoardingConfigRepoImpl_Factory create() {
    // InstanceHolder defers creating the shared factory until this first access.
    return InstanceHolder.INSTANCE;
  }

  public static OnBoardingConfigRepoImpl newInstance() {
    return new OnBoardingConfigRepoImpl();
  }

  public static final class InstanceHolder {
    private static final OnBoardingConfigRepoImpl_Factory INSTANCE = new OnBoardingConfigRepoImpl_Factory();

    private InstanceHolder() {}
  }
}
