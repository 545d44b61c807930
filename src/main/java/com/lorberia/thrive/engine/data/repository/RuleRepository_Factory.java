/*
 * Provides RuleRepository objects for Dagger: create() always returns the same lazily built
 * factory, and that factory's get() constructs a new repository on each call.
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
public final class RuleRepository_Factory implements Factory<RuleRepository> {
  @Override
  public RuleRepository get() {
    // No caching happens here: two get() calls yield two distinct RuleRepository objects, so the
    // factory itself never limits them to one.
    return newInstance();
  }

  public static RuleRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RuleRepository newInstance() {
    return new RuleRepository();
  }

  public static final class InstanceHolder {
    private static final RuleRepository_Factory INSTANCE = new RuleRepository_Factory();

    private InstanceHolder() {
    }
  }
}
