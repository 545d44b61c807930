/*
 * Provides UserRuleRepository objects for Dagger through one shared factory instance; the factory
 * keeps no fields, so get() and the static newInstance() give the same result, a newly constructed
 * repository.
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
public final class UserRuleRepository_Factory implements Factory<UserRuleRepository> {
  @Override
  public UserRuleRepository get() {
    return newInstance();
  }

  public static UserRuleRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserRuleRepository newInstance() {
    return new UserRuleRepository();
  }

  public static final class InstanceHolder {
    /**
     * Holder idiom: this field is initialized only when create() first reads it.
     */
    private static final UserRuleRepository_Factory INSTANCE = new UserRuleRepository_Factory();

    private InstanceHolder() {
    }
  }
}
