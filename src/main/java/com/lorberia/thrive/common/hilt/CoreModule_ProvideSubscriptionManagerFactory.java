package com.lorberia.thrive.common.hilt;

import com.lorberia.thrive.service.PurchaseManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSubscriptionManagerFactory implements Factory<PurchaseManager> {
  @Override
  public final PurchaseManager get() {
    // Always throws a NullPointerException; no PurchaseManager is ever produced here.
    throw null;
  }
}
