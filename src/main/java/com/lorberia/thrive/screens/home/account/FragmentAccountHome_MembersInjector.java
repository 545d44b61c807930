/*
 * Writes a performance tracer into FragmentAccountHome's performanceTracer field. injectMembers
 * fetches a value from the stored provider on every call and passes it to a static setter that
 * assigns the field directly. The once-only guard is in Hilt_FragmentAccountHome, not here.
 */
package com.lorberia.thrive.screens.home.account;

import com.lorberia.thrive.helpers.performance.PerformanceTracer;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FragmentAccountHome_MembersInjector implements MembersInjector<FragmentAccountHome> {
  private final Provider<PerformanceTracer> performanceTracerProvider;

  public FragmentAccountHome_MembersInjector(Provider<PerformanceTracer> performanceTracerProvider) {
    this.performanceTracerProvider = performanceTracerProvider;
  }

  // Static equivalent of the constructor; each call returns a new injector around the same
  // provider.
  public static MembersInjector<FragmentAccountHome> create(Provider<PerformanceTracer> performanceTracerProvider) {
    return new FragmentAccountHome_MembersInjector(performanceTracerProvider);
  }

  @Override
  public void injectMembers(FragmentAccountHome instance) {
    injectPerformanceTracer(instance, performanceTracerProvider.get());
  }

  @InjectedFieldSignature("com.lorberia.thrive.screens.home.account.FragmentAccountHome.performanceTracer")
  public static void injectPerformanceTracer(FragmentAccountHome instance, PerformanceTracer performanceTracer) {
    // Direct assignment with no null check, so the field receives exactly what the provider
    // returned.
    instance.performanceTracer = performanceTracer;
  }
}
