package com.lorberia.thrive.service;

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
public final class PurchaseManager_Factory implements Factory<PurchaseManager> {
  // Dagger calls this to obtain a PurchaseManager.
  @Override
  public final PurchaseManager get() {
    throw null;
  }
}
