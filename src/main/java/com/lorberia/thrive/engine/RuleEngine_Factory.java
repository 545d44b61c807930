package com.lorberia.thrive.engine;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class RuleEngine_Factory implements Factory<RuleEngine> {
  @Override
  public RuleEngine get() {
    // The RuleEngine is constructed and discarded, then get() throws a NullPointerException.
    new RuleEngine();
    throw null;
  }
}
