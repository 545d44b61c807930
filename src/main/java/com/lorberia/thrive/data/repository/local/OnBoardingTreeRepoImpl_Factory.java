/*
 * Dagger factory for OnBoardingTreeRepoImpl with no dependencies: create gives back one shared
 * factory, and every get call passes through newInstance to construct a separate repository.
 */
package com.lorberia.thrive.data.repository.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnBoardingTreeRepoImpl_Factory implements Factory<OnBoardingTreeRepoImpl> {
  @Override
  public OnBoardingTreeRepoImpl get() {
    return newInstance();
  }

  public static OnBoardingTreeRepoImpl_Factory create() {
    // The holder class creates the single factory lazily, on first access.
    return InstanceHolder.INSTANCE;
  }

  public static OnBoardingTreeRepoImpl newInstance() {
    return new OnBoardingTreeRepoImpl();
  }

  public static final class InstanceHolder {
    private static final OnBoardingTreeRepoImpl_Factory INSTANCE = new OnBoardingTreeRepoImpl_Factory();

    private InstanceHolder() {}
  }
}
