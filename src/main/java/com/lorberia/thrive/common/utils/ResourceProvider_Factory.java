package com.lorberia.thrive.common.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for ResourceProvider.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ResourceProvider_Factory implements Factory<ResourceProvider> {
  @Override
  public final ResourceProvider get() {
    throw null;
  }
}
