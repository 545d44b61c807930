package com.lorberia.thrive.common.hilt;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideMoshiFactory implements Factory<Moshi> {
  @Override
  public final Moshi get() {
    // Delegates to CoreModule.provideMoshi; this class caches nothing.
    return CoreModule.provideMoshi();
  }

  public static final class InstanceHolder {
  }
}
