/*
 * Dagger factory for MascotProgressRepoImpl with no dependencies: create always returns the single
 * factory from InstanceHolder, and get delegates to newInstance, which builds a fresh repository
 * every time.
 */
package com.lorberia.thrive.data.repository.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MascotProgressRepoImpl_Factory implements Factory<MascotProgressRepoImpl> {
  @Override
  public MascotProgressRepoImpl get() {
    return newInstance();
  }

  public static MascotProgressRepoImpl_Factory create() {
    // The factory instance is created lazily when InstanceHolder is first touched.
    return InstanceHolder.INSTANCE;
  }

  public static MascotProgressRepoImpl newInstance() {
    return new MascotProgressRepoImpl();
  }

  public static final class InstanceHolder {
    private static final MascotProgressRepoImpl_Factory INSTANCE = new MascotProgressRepoImpl_Factory();

    private InstanceHolder() {}
  }
}
