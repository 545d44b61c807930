/*
 * Fills the performance tracer field of CalendarDailyViewBindingFragment: injectMembers asks the
 * stored provider for a tracer and hands it to injectMPerformanceTracer, which assigns the field
 * directly.
 */
package com.lorberia.thrive.screens.home.calendar;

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
public final class CalendarDailyViewBindingFragment_MembersInjector implements MembersInjector<CalendarDailyViewBindingFragment> {
  // Resolved on each injectMembers call, not when the injector is built.
  private final Provider<PerformanceTracer> mPerformanceTracerProvider;

  public CalendarDailyViewBindingFragment_MembersInjector(Provider<PerformanceTracer> mPerformanceTracerProvider) {
    this.mPerformanceTracerProvider = mPerformanceTracerProvider;
  }

  public static MembersInjector<CalendarDailyViewBindingFragment> create(Provider<PerformanceTracer> mPerformanceTracerProvider) {
    return new CalendarDailyViewBindingFragment_MembersInjector(mPerformanceTracerProvider);
  }

  @Override
  public void injectMembers(CalendarDailyViewBindingFragment instance) {
    injectMPerformanceTracer(instance, mPerformanceTracerProvider.get());
  }

  // Writes the field without reflection, so mPerformanceTracer must stay non-private and visible
  // from this package; the annotation records which field is the target.
  @InjectedFieldSignature("com.lorberia.thrive.screens.home.calendar.CalendarDailyViewBindingFragment.mPerformanceTracer")
  public static void injectMPerformanceTracer(CalendarDailyViewBindingFragment instance, PerformanceTracer mPerformanceTracer) {
    instance.mPerformanceTracer = mPerformanceTracer;
  }
}
