/*
 * Dagger factory that builds a FirebaseConfigManager through its no-argument constructor; the
 * factory holds no state, so create() hands out one shared instance.
 */
package com.lorberia.thrive.helpers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FirebaseConfigManager_Factory implements Factory<FirebaseConfigManager> {
  // Returns a new manager on every call; the factory does not cache one.
  @Override
  public FirebaseConfigManager get() {
    return newInstance();
  }

  public static FirebaseConfigManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseConfigManager newInstance() {
    return new FirebaseConfigManager();
  }

  // The JVM loads this holder, and so builds INSTANCE, only on the first create() call.
  private static final class InstanceHolder {
    private static final FirebaseConfigManager_Factory INSTANCE = new FirebaseConfigManager_Factory();
  }
}
