package com.lorberia.thrive.helpers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Builds a new FirebaseConfigManager on every get() call, with no scoping or caching here.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FirebaseConfigManager_Factory implements Factory<FirebaseConfigManager> {
  @Override
  public FirebaseConfigManager get() {
    return new FirebaseConfigManager();
  }

  public static final class InstanceHolder {
  }
}
