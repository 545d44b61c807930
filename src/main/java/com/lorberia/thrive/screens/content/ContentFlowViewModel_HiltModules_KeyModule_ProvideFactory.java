/*
 * Exposes ContentFlowViewModel's KeyModule.provide() as a Dagger Factory of String under the
 * HiltViewModelMap.KeySet qualifier. It holds no fields, so one shared instance is reused.
 */
package com.lorberia.thrive.screens.content;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContentFlowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Always returns the single instance held by InstanceHolder.
  public static ContentFlowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Wraps KeyModule.provide() in checkNotNullFromProvides, which throws if the @Provides method
  // returns null.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ContentFlowViewModel_HiltModules.KeyModule.provide());
  }

  // The nested holder delays creating INSTANCE until create() first touches it.
  private static final class InstanceHolder {
    private static final ContentFlowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContentFlowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
