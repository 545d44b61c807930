/*
 * Dagger factory for PerformanceTracer. It keeps two providers, one for an AppTrace and one for a
 * function that returns a Boolean. On each get() it asks both providers for values and passes them
 * to the tracer's constructor.
 */
package com.lorberia.thrive.helpers.performance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import kotlin.jvm.functions.Function0;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PerformanceTracer_Factory implements Factory<PerformanceTracer> {
  private final Provider<AppTrace> appTraceProvider;

  private final Provider<Function0<Boolean>> isEnabledProvider;

  public PerformanceTracer_Factory(Provider<AppTrace> appTraceProvider, Provider<Function0<Boolean>> isEnabledProvider) {
    this.appTraceProvider = appTraceProvider;
    this.isEnabledProvider = isEnabledProvider;
  }

  @Override
  public PerformanceTracer get() {
    // The providers are queried on every get(), so whether tracers share an AppTrace depends on
    // how those providers are scoped.
    return newInstance(appTraceProvider.get(), isEnabledProvider.get());
  }

  public static PerformanceTracer_Factory create(Provider<AppTrace> appTraceProvider, Provider<Function0<Boolean>> isEnabledProvider) {
    return new PerformanceTracer_Factory(appTraceProvider, isEnabledProvider);
  }

  // Lets callers build a tracer from values they already hold, without going through providers.
  public static PerformanceTracer newInstance(AppTrace appTrace, Function0<Boolean> isEnabled) {
    return new PerformanceTracer(appTrace, isEnabled);
  }
}
