package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.engine.IEventManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideEventManagerFactory implements Factory<IEventManager> {
  @Override
  public final IEventManager get() {
    // Always throws a NullPointerException; no IEventManager is ever produced here.
    throw null;
  }
}
