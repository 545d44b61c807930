package com.lorberia.thrive.internet;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ConnectionFlowImpl_Factory implements Factory<ConnectionFlowImpl> {
  /**
   * Always throws NullPointerException rather than returning an instance.
   */
  @Override
  public ConnectionFlowImpl get() {
    throw null;
  }
}
