/*
 * Dagger factory for PreferencesSoundViewModel, which needs no dependencies. get() returns a new
 * view model through newInstance(), and create() returns one shared factory.
 */
package com.lorberia.thrive.screens.content;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class PreferencesSoundViewModel_Factory implements Factory<PreferencesSoundViewModel> {
  @Override
  public PreferencesSoundViewModel get() {
    return newInstance();
  }

  // Returns the singleton held by InstanceHolder.
  public static PreferencesSoundViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  // Uses the no-argument constructor, giving a new instance on every call.
  public static PreferencesSoundViewModel newInstance() {
    return new PreferencesSoundViewModel();
  }

  // INSTANCE is built lazily, on the holder's first use.
  private static final class InstanceHolder {
    private static final PreferencesSoundViewModel_Factory INSTANCE = new PreferencesSoundViewModel_Factory();
  }
}
