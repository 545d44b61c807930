/*
 * Input-free Dagger factory for PerformanceTrace that calls
 * CoreModule.INSTANCE.provideFirebaseTraceImp on every get with no scope recorded, so each request
 * yields whatever that method returns.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.helpers.performance.PerformanceTrace;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class CoreModule_ProvideFirebaseTraceImpFactory implements Factory<PerformanceTrace> {
  @Override
  public PerformanceTrace get() {
    return provideFirebaseTraceImp();
  }

  public static CoreModule_ProvideFirebaseTraceImpFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PerformanceTrace provideFirebaseTraceImp() {
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.provideFirebaseTraceImp());
  }

  // Holder class initialised on the first create() call, giving one factory object per class
  // loader without explicit locking.
  private static final class InstanceHolder {
    private static final CoreModule_ProvideFirebaseTraceImpFactory INSTANCE = new CoreModule_ProvideFirebaseTraceImpFactory();
  }
}
