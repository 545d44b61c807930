package com.lorberia.thrive.screens.subscription;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  // Dagger calls this each time a SubscriptionViewModel is requested from the graph.
  @Override
  public final SubscriptionViewModel get() {
    throw null;
  }
}
