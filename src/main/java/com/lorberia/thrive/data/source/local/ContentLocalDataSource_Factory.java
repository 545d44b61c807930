/*
 * Creates a fresh ContentLocalDataSource each time Dagger calls get; the factory holds no state,
 * so a single instance is reused.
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
public final class ContentLocalDataSource_Factory implements Factory<ContentLocalDataSource> {
  @Override
  public ContentLocalDataSource get() {
    return newInstance();
  }

  public static ContentLocalDataSource_Factory create() {
    // Returns the one factory kept in InstanceHolder; repeated calls never build another.
    return InstanceHolder.getInstance();
  }

  public static ContentLocalDataSource newInstance() {
    return new ContentLocalDataSource();
  }

  public static final class InstanceHolder {
    /**
     * Built lazily by Java class initialization of InstanceHolder, triggered on the first
     * getInstance call.
     */
    private static final ContentLocalDataSource_Factory INSTANCE = new ContentLocalDataSource_Factory();

    private InstanceHolder() {}

    public static ContentLocalDataSource_Factory getInstance() {
      return INSTANCE;
    }
  }
}
