/*
 * Dagger factory for PreferencesSilenceViewModel, which has no constructor arguments. get() builds
 * a new view model through newInstance(), and create() hands out one shared, stateless factory.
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
public final class PreferencesSilenceViewModel_Factory implements Factory<PreferencesSilenceViewModel> {
  @Override
  public PreferencesSilenceViewModel get() {
    return newInstance();
  }

  // Returns the lazily created singleton from InstanceHolder.
  public static PreferencesSilenceViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  // Calls the no-argument constructor; each call yields a separate view model.
  public static PreferencesSilenceViewModel newInstance() {
    return new PreferencesSilenceViewModel();
  }

  // INSTANCE is built on the first access to the holder, that is on the first create().
  private static final class InstanceHolder {
    private static final PreferencesSilenceViewModel_Factory INSTANCE = new PreferencesSilenceViewModel_Factory();
  }
}
