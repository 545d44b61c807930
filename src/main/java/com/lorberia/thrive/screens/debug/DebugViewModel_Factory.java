package com.lorberia.thrive.screens.debug;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DebugViewModel_Factory implements Factory<DebugViewModel> {
  @Override
  public DebugViewModel get() {
    throw null;
  }
}
