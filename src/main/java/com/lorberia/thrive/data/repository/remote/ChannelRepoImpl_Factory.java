/*
 * Supplies ChannelRepoImpl objects, which take no dependencies, through one shared factory
 * instance; get builds a new repository on every call.
 */
package com.lorberia.thrive.data.repository.remote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChannelRepoImpl_Factory implements Factory<ChannelRepoImpl> {
  @Override
  public ChannelRepoImpl get() {
    return newInstance();
  }

  /**
   * Returns the same factory on every call instead of allocating a new one.
   */
  public static ChannelRepoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChannelRepoImpl newInstance() {
    return new ChannelRepoImpl();
  }

  /**
   * The holder class is initialized only on first access, so INSTANCE is created once, lazily,
   * under JVM class-initialization locking.
   */
  public static final class InstanceHolder {
    private static final ChannelRepoImpl_Factory INSTANCE = new ChannelRepoImpl_Factory();

    private InstanceHolder() {}
  }
}
