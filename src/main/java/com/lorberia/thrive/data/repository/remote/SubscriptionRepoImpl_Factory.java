/*
 * Supplies SubscriptionRepoImpl objects, which need no dependencies, through one shared factory;
 * each get call creates a new repository.
 */
package com.lorberia.thrive.data.repository.remote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubscriptionRepoImpl_Factory implements Factory<SubscriptionRepoImpl> {
  @Override
  public SubscriptionRepoImpl get() {
    return newInstance();
  }

  /**
   * Returns the holder's single factory on every call instead of allocating a new one.
   */
  public static SubscriptionRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionRepoImpl newInstance() {
    return new SubscriptionRepoImpl();
  }

  /**
   * Initialized on first access only, so INSTANCE is built once, lazily, under JVM
   * class-initialization locking.
   */
  public static final class InstanceHolder {
    private static final SubscriptionRepoImpl_Factory INSTANCE = new SubscriptionRepoImpl_Factory();

    private InstanceHolder() {}
  }
}
