/*
 * Dagger factory for BackgroundSoundsRepoImpl, which is built from a shared preferences key string
 * and the BackgroundSounds class object. Each get call asks both providers for a value and hands
 * them to newInstance, which calls the constructor. The create method only wraps the providers,
 * and nothing is cached here.
 */
package com.lorberia.thrive.data.repository.local;

import com.lorberia.thrive.models.preferences.BackgroundSounds;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BackgroundSoundsRepoImpl_Factory implements Factory<BackgroundSoundsRepoImpl> {
  private final Provider<String> sharedPrefKeyProvider;

  private final Provider<Class<BackgroundSounds>> baseEntityClassProvider;

  public BackgroundSoundsRepoImpl_Factory(Provider<String> sharedPrefKeyProvider,
      Provider<Class<BackgroundSounds>> baseEntityClassProvider) {
    this.sharedPrefKeyProvider = sharedPrefKeyProvider;
    this.baseEntityClassProvider = baseEntityClassProvider;
  }

  @Override
  public BackgroundSoundsRepoImpl get() {
    // The key is fetched before the class, matching the constructor's parameter order, and a new
    // repository is built on each call.
    return newInstance(sharedPrefKeyProvider.get(), baseEntityClassProvider.get());
  }

  public static BackgroundSoundsRepoImpl_Factory create(Provider<String> sharedPrefKeyProvider,
      Provider<Class<BackgroundSounds>> baseEntityClassProvider) {
    return new BackgroundSoundsRepoImpl_Factory(sharedPrefKeyProvider, baseEntityClassProvider);
  }

  public static BackgroundSoundsRepoImpl newInstance(String sharedPrefKey,
      Class<BackgroundSounds> baseEntityClass) {
    return new BackgroundSoundsRepoImpl(sharedPrefKey, baseEntityClass);
  }
}
