package com.lorberia.thrive.helpers.performance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Builds a new AppTrace on every get() call, with no caching here.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppTrace_Factory implements Factory<AppTrace> {
  @Override
  public AppTrace get() {
    return new AppTrace();
  }

  public static final class InstanceHolder {
  }
}
