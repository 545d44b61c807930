package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.internet.ConnectionFlow;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideConnectionFlowFactory implements Factory<ConnectionFlow> {
  @Override
  public final ConnectionFlow get() {
    // Always throws a NullPointerException; no ConnectionFlow is ever produced here.
    throw null;
  }
}
