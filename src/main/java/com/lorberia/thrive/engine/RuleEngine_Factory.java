package com.lorberia.thrive.engine;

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
public final class RuleEngine_Factory implements Factory<RuleEngine> {
  @Override
  public RuleEngine get() {
    return newInstance();
  }

  public static RuleEngine_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RuleEngine newInstance() {
    return new RuleEngine();
  }

  private static final class InstanceHolder {
    private static final RuleEngine_Factory INSTANCE = new RuleEngine_Factory();
  }
}
