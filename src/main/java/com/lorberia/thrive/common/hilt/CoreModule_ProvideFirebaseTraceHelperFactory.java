package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.helpers.performance.AppTrace;
import com.lorberia.thrive.helpers.performance.PerformanceTracer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideFirebaseTraceHelperFactory implements Factory<PerformanceTracer> {
  /**
   * Builds a tracer from the given AppTrace and a shared singleton second argument; get does not
   * use it.
   */
  public static PerformanceTracer provideFirebaseTraceHelper(AppTrace appTrace) {
    return new PerformanceTracer(appTrace, CoreModule$provideFirebaseTraceHelper$1.INSTANCE);
  }

  @Override
  public final PerformanceTracer get() {
    // Always throws a NullPointerException; only the static method yields a PerformanceTracer.
    throw null;
  }
}
