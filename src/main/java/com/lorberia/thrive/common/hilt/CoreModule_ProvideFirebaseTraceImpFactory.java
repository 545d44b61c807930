package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.helpers.performance.AppTrace;
import com.lorberia.thrive.helpers.performance.PerformanceTrace;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideFirebaseTraceImpFactory implements Factory<PerformanceTrace> {
  @Override
  public final PerformanceTrace get() {
    // A new AppTrace on each call, returned through its PerformanceTrace type.
    return new AppTrace();
  }

  public static final class InstanceHolder {
  }
}
