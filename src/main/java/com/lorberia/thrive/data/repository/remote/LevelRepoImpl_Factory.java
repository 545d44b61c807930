/*
 * Supplies LevelRepoImpl objects, which take no dependencies, through one shared factory; get
 * creates a new repository per call.
 */
package com.lorberia.thrive.data.repository.remote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LevelRepoImpl_Factory implements Factory<LevelRepoImpl> {
  @Override
  public LevelRepoImpl get() {
    return newInstance();
  }

  /**
   * Always returns the holder's single factory rather than allocating one.
   */
  public static LevelRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LevelRepoImpl newInstance() {
    return new LevelRepoImpl();
  }

  /**
   * The class is initialized on first access, so INSTANCE is created exactly once, lazily, under
   * JVM class-initialization locking.
   */
  public static final class InstanceHolder {
    private static final LevelRepoImpl_Factory INSTANCE = new LevelRepoImpl_Factory();

    private InstanceHolder() {}
  }
}
