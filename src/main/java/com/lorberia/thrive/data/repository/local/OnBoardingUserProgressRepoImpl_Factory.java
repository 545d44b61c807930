/*
 * Dagger factory for OnBoardingUserProgressRepoImpl, which needs no dependencies; create returns
 * the one factory kept in InstanceHolder, while get and newInstance build a new repository on
 * every call, so no instance is reused here.
 */
package com.lorberia.thrive.data.repository.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnBoardingUserProgressRepoImpl_Factory implements Factory<OnBoardingUserProgressRepoImpl> {
  @Override
  public OnBoardingUserProgressRepoImpl get() {
    return newInstance();
  }

  public static OnBoardingUserProgressRepoImpl_Factory create() {
    // The shared factory is created lazily, when InstanceHolder is first accessed.
    return InstanceHolder.INSTANCE;
  }

  public static OnBoardingUserProgressRepoImpl newInstance() {
    return new OnBoardingUserProgressRepoImpl();
  }

  public static final class InstanceHolder {
    private static final OnBoardingUserProgressRepoImpl_Factory INSTANCE = new OnBoardingUserProgressRepoImpl_Factory();

    private InstanceHolder() {}
  }
}
