package com.lorberia.thrive.data.repository.remote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The factory has no dependencies and no state, so one shared instance serves every caller. Each
 * get() still returns a new repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserQueueObjectsRepoImpl_Factory implements Factory<UserQueueObjectsRepoImpl> {
  @Override
  public UserQueueObjectsRepoImpl get() {
    return newInstance();
  }

  // Hands back the shared factory from the holder instead of allocating a new one.
  public static UserQueueObjectsRepoImpl_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static UserQueueObjectsRepoImpl newInstance() {
    return new UserQueueObjectsRepoImpl();
  }

  // The holder class is initialised only on the first getInstance() call. JVM class initialisation
  // makes that single creation thread-safe without locking.
  public static final class InstanceHolder {
    private static final UserQueueObjectsRepoImpl_Factory INSTANCE = new UserQueueObjectsRepoImpl_Factory();

    private InstanceHolder() {}

    public static UserQueueObjectsRepoImpl_Factory getInstance() {
      return INSTANCE;
    }
  }
}
