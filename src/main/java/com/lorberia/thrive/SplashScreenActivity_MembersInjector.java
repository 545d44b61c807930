/*
 * Sets the two injected fields of SplashScreenActivity, a PerformanceTracer and an ActivityHelper,
 * from providers supplied at construction. injectMembers asks each provider once and hands the
 * value to a static setter that writes the field directly. Those fields must therefore stay
 * visible to this package.
 */
package com.lorberia.thrive;

import com.lorberia.thrive.common.utils.ActivityHelper;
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
public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<PerformanceTracer> mPerformanceTracerProvider;

  private final Provider<ActivityHelper> mActivityHelperProvider;

  public SplashScreenActivity_MembersInjector(Provider<PerformanceTracer> mPerformanceTracerProvider, Provider<ActivityHelper> mActivityHelperProvider) {
    this.mPerformanceTracerProvider = mPerformanceTracerProvider;
    this.mActivityHelperProvider = mActivityHelperProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(Provider<PerformanceTracer> mPerformanceTracerProvider, Provider<ActivityHelper> mActivityHelperProvider) {
    return new SplashScreenActivity_MembersInjector(mPerformanceTracerProvider, mActivityHelperProvider);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    // The tracer is resolved and assigned before the helper, so if the helper's provider throws,
    // the tracer field is already set.
    injectMPerformanceTracer(instance, mPerformanceTracerProvider.get());
    injectMActivityHelper(instance, mActivityHelperProvider.get());
  }

  // The annotation names the field this setter writes. Each static setter can also be called alone
  // to put a chosen value into one field.
  @InjectedFieldSignature("com.lorberia.thrive.SplashScreenActivity.mPerformanceTracer")
  public static void injectMPerformanceTracer(SplashScreenActivity instance, PerformanceTracer mPerformanceTracer) {
    instance.mPerformanceTracer = mPerformanceTracer;
  }

  @InjectedFieldSignature("com.lorberia.thrive.SplashScreenActivity.mActivityHelper")
  public static void injectMActivityHelper(SplashScreenActivity instance, ActivityHelper mActivityHelper) {
    instance.mActivityHelper = mActivityHelper;
  }
}
