package com.lorberia.thrive.screens.content;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Supplies ContentFlowViewModel instances to the Dagger graph through get().
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContentFlowViewModel_Factory implements Factory<ContentFlowViewModel> {
  @Override
  public final ContentFlowViewModel get() {
    throw null;
  }
}
