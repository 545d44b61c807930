/*
 * Dagger factory for MascotConfigRepoImpl, which takes no dependencies: create returns one shared
 * factory held by InstanceHolder, while get and newInstance construct a new repository on each
 * call.
 */
package com.lorberia.thrive.data.repository.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MascotConfigRepoImpl_Factory implements Factory<MascotConfigRepoImpl> {
  @Override
  public MascotConfigRepoImpl get() {
    return newInstance();
  }

  public static MascotConfigRepoImpl_Factory create() {
    // The holder class is initialized on first access, so the shared factory is created once and
    // lazily.
    return InstanceHolder.INSTANCE;
  }

  public static MascotConfigRepoImpl newInstance() {
    return new MascotConfigRepoImpl();
  }

  public static final class InstanceHolder {
    private static final MascotConfigRepoImpl_Factory INSTANCE = new MascotConfigRepoImpl_Factory();

    private InstanceHolder() {}
  }
}
