/*
 * Fills three fields on HomeActivity from providers given at creation: the app data model, the
 * event manager and the performance tracer. injectMembers fetches one value from each provider in
 * that order and hands it to a static setter that assigns the field directly. That direct
 * assignment needs the three fields to be accessible from this package. The setters are static, so
 * they can also be called on their own without an injector instance.
 */
package com.lorberia.thrive.screens.home;

import com.lorberia.thrive.AppDataModel;
import com.lorberia.thrive.engine.IEventManager;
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
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  // Kept unresolved; get() runs only inside injectMembers, once per call.
  private final Provider<AppDataModel> appDataModelProvider;

  private final Provider<IEventManager> eventManagerProvider;

  private final Provider<PerformanceTracer> mPerformanceTracerProvider;

  public HomeActivity_MembersInjector(Provider<AppDataModel> appDataModelProvider, Provider<IEventManager> eventManagerProvider, Provider<PerformanceTracer> mPerformanceTracerProvider) {
    this.appDataModelProvider = appDataModelProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.mPerformanceTracerProvider = mPerformanceTracerProvider;
  }

  // Static equivalent of the constructor; it adds no caching, so each call builds a new injector.
  public static MembersInjector<HomeActivity> create(Provider<AppDataModel> appDataModelProvider, Provider<IEventManager> eventManagerProvider, Provider<PerformanceTracer> mPerformanceTracerProvider) {
    return new HomeActivity_MembersInjector(appDataModelProvider, eventManagerProvider, mPerformanceTracerProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // No guard here: calling this twice on the same activity fetches and writes fresh values
    // again. The once-only rule lives in Hilt_HomeActivity's injected flag.
    injectAppDataModel(instance, appDataModelProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectMPerformanceTracer(instance, mPerformanceTracerProvider.get());
  }

  @InjectedFieldSignature("com.lorberia.thrive.screens.home.HomeActivity.appDataModel")
  public static void injectAppDataModel(HomeActivity instance, AppDataModel appDataModel) {
    instance.appDataModel = appDataModel;
  }

  @InjectedFieldSignature("com.lorberia.thrive.screens.home.HomeActivity.eventManager")
  public static void injectEventManager(HomeActivity instance, IEventManager eventManager) {
    instance.eventManager = eventManager;
  }

  @InjectedFieldSignature("com.lorberia.thrive.screens.home.HomeActivity.mPerformanceTracer")
  public static void injectMPerformanceTracer(HomeActivity instance, PerformanceTracer mPerformanceTracer) {
    instance.mPerformanceTracer = mPerformanceTracer;
  }
}
