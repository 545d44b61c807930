/*
 * Declares a Dagger factory type for ConnectionFlowImplV21, marked with Dagger's generated,
 * qualifier and scope annotations.
 */
package com.lorberia.thrive.internet;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ConnectionFlowImplV21_Factory implements Factory<ConnectionFlowImplV21> {
  @Override
  public ConnectionFlowImplV21 get() {
    throw null;
  }
}
