/*
 * Provides InteractionResponseRepository objects for Dagger: create() returns one shared factory
 * that holds no state, and each get() on it constructs a new repository through newInstance().
 */
package com.lorberia.thrive.engine.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InteractionResponseRepository_Factory implements Factory<InteractionResponseRepository> {
  @Override
  public InteractionResponseRepository get() {
    return newInstance();
  }

  public static InteractionResponseRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InteractionResponseRepository newInstance() {
    return new InteractionResponseRepository();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first touched by create(), so the JVM's class initialization
     * creates exactly one factory even when first calls run concurrently.
     */
    private static final InteractionResponseRepository_Factory INSTANCE = new InteractionResponseRepository_Factory();

    private InstanceHolder() {
    }
  }
}
