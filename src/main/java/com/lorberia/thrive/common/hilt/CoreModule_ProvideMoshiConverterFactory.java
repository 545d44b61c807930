package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.data.MoshiConverter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideMoshiConverterFactory implements Factory<MoshiConverter> {
  @Override
  public final MoshiConverter get() {
    // Always throws a NullPointerException; no MoshiConverter is ever produced here.
    throw null;
  }
}
