/*
 * Provides InteractionTemplateRepository objects for Dagger through a single shared factory; the
 * factory holds no state, so get() constructs a new repository on every call.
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
public final class InteractionTemplateRepository_Factory implements Factory<InteractionTemplateRepository> {
  @Override
  public InteractionTemplateRepository get() {
    return newInstance();
  }

  public static InteractionTemplateRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InteractionTemplateRepository newInstance() {
    // No dependencies are passed, so only the repository's no-argument constructor runs;
    // newInstance() can also be called directly without the factory.
    return new InteractionTemplateRepository();
  }

  public static final class InstanceHolder {
    private static final InteractionTemplateRepository_Factory INSTANCE = new InteractionTemplateRepository_Factory();

    private InstanceHolder() {
    }
  }
}
