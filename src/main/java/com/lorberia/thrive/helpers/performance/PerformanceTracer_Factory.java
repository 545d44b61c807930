package com.lorberia.thrive.helpers.performance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PerformanceTracer_Factory implements Factory<PerformanceTracer> {
  /**
   * Always throws NullPointerException, so no PerformanceTracer is ever provided.
   */
  @Override
  public PerformanceTracer get() {
    throw null;
  }
}
