/*
 * Supplies Dagger with a new CohortLocalDataSource per get call; with no dependencies to hold, the
 * factory itself is stateless and shared.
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
public final class CohortLocalDataSource_Factory implements Factory<CohortLocalDataSource> {
  @Override
  public CohortLocalDataSource get() {
    return newInstance();
  }

  public static CohortLocalDataSource_Factory create() {
    // Every call yields the same factory object from InstanceHolder.
    return InstanceHolder.getInstance();
  }

  public static CohortLocalDataSource newInstance() {
    return new CohortLocalDataSource();
  }

  public static final class InstanceHolder {
    /**
     * Created lazily, when the holder class is first initialized on the first getInstance call.
     */
    private static final CohortLocalDataSource_Factory INSTANCE = new CohortLocalDataSource_Factory();

    private InstanceHolder() {}

    public static CohortLocalDataSource_Factory getInstance() {
      return INSTANCE;
    }
  }
}
