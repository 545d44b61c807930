/*
 * Supplies a fresh UserGameItemLocalDataSource whenever Dagger calls get; because the factory
 * holds no state, create always hands out one shared instance.
 */
package com.lorberia.thrive.data.source.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class UserGameItemLocalDataSource_Factory implements Factory<UserGameItemLocalDataSource> {
  @Override
  public UserGameItemLocalDataSource get() {
    return newInstance();
  }

  public static UserGameItemLocalDataSource_Factory create() {
    // Returns the single factory stored in InstanceHolder on every call.
    return InstanceHolder.getInstance();
  }

  public static UserGameItemLocalDataSource newInstance() {
    return new UserGameItemLocalDataSource();
  }

  public static final class InstanceHolder {
    /**
     * Set once, when InstanceHolder is first initialized by the first getInstance call.
     */
    private static final UserGameItemLocalDataSource_Factory INSTANCE = new UserGameItemLocalDataSource_Factory();

    private InstanceHolder() {}

    public static UserGameItemLocalDataSource_Factory getInstance() {
      return INSTANCE;
    }
  }
}
