/*
 * Produces a new StateStoreLocalDataSource each time get is called; the factory keeps no state, so
 * one shared instance is handed out by create.
 */
package com.lorberia.thrive.data.source.local;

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
public final class StateStoreLocalDataSource_Factory implements Factory<StateStoreLocalDataSource> {
  @Override
  public StateStoreLocalDataSource get() {
    return newInstance();
  }

  public static StateStoreLocalDataSource_Factory create() {
    // Repeated calls all return the same factory object held by InstanceHolder.
    return InstanceHolder.getInstance();
  }

  public static StateStoreLocalDataSource newInstance() {
    return new StateStoreLocalDataSource();
  }

  public static final class InstanceHolder {
    /**
     * Built once, during InstanceHolder class initialization triggered by the first getInstance
     * call.
     */
    private static final StateStoreLocalDataSource_Factory INSTANCE = new StateStoreLocalDataSource_Factory();

    private InstanceHolder() {}

    public static StateStoreLocalDataSource_Factory getInstance() {
      return INSTANCE;
    }
  }
}
