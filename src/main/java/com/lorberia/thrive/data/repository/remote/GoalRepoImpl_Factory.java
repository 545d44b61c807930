/*
 * Creates GoalRepoImpl objects through the no-argument constructor, so each get() returns a new
 * repository while the factory itself is a single shared instance.
 */
package com.lorberia.thrive.data.repository.remote;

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
public final class GoalRepoImpl_Factory implements Factory<GoalRepoImpl> {
  @Override
  public GoalRepoImpl get() {
    return newInstance();
  }

  public static GoalRepoImpl_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static GoalRepoImpl newInstance() {
    return new GoalRepoImpl();
  }

  // The JVM initialises this holder on the first getInstance() call, so the factory is created
  // lazily and only once; the private constructor stops the holder itself from being instantiated.
  public static final class InstanceHolder {
    private static final GoalRepoImpl_Factory INSTANCE = new GoalRepoImpl_Factory();

    private InstanceHolder() {
    }

    public static GoalRepoImpl_Factory getInstance() {
      return INSTANCE;
    }
  }
}
