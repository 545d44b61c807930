/*
 * Provides KeyValueRepository objects for Dagger, each built from the Context that the held
 * provider returns at the moment get() is called. The qualifier metadata records that this Context
 * binding is the one qualified as the application context.
 */
package com.lorberia.thrive.engine.data.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KeyValueRepository_Factory implements Factory<KeyValueRepository> {
  private final Provider<Context> contextProvider;

  public KeyValueRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyValueRepository get() {
    return newInstance(contextProvider.get());
  }

  // A new factory is made on each call because each factory must hold its own Context provider.
  public static KeyValueRepository_Factory create(Provider<Context> contextProvider) {
    return new KeyValueRepository_Factory(contextProvider);
  }

  public static KeyValueRepository newInstance(Context context) {
    return new KeyValueRepository(context);
  }
}
