/*
 * Dagger factory that wraps an AppTrace into a PerformanceTracer through
 * CoreModule.INSTANCE.provideFirebaseTraceHelper; the Singleton scope is recorded as metadata,
 * while get itself calls the module afresh each time.
 */
package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.helpers.performance.AppTrace;
import com.lorberia.thrive.helpers.performance.PerformanceTracer;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreModule_ProvideFirebaseTraceHelperFactory implements Factory<PerformanceTracer> {
  // The AppTrace comes from its own binding; this factory does not choose which AppTrace
  // implementation is used.
  private final Provider<AppTrace> appTraceProvider;

  public CoreModule_ProvideFirebaseTraceHelperFactory(Provider<AppTrace> appTraceProvider) {
    this.appTraceProvider = appTraceProvider;
  }

  @Override
  public PerformanceTracer get() {
    return provideFirebaseTraceHelper(appTraceProvider.get());
  }

  public static CoreModule_ProvideFirebaseTraceHelperFactory create(Provider<AppTrace> appTraceProvider) {
    return new CoreModule_ProvideFirebaseTraceHelperFactory(appTraceProvider);
  }

  public static PerformanceTracer provideFirebaseTraceHelper(AppTrace appTrace) {
    // Throws NullPointerException if the module returns null instead of a tracer.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.provideFirebaseTraceHelper(appTrace));
  }
}
