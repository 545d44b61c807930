/*
 * Returns a new UserFavouritesLocalDataSource on each get call; the factory takes no dependencies
 * and holds no fields, so one instance is shared by all callers.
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
public final class UserFavouritesLocalDataSource_Factory implements Factory<UserFavouritesLocalDataSource> {
  @Override
  public UserFavouritesLocalDataSource get() {
    return newInstance();
  }

  public static UserFavouritesLocalDataSource_Factory create() {
    // Every call returns the same factory kept in InstanceHolder; no allocation happens here.
    return InstanceHolder.getInstance();
  }

  public static UserFavouritesLocalDataSource newInstance() {
    return new UserFavouritesLocalDataSource();
  }

  public static final class InstanceHolder {
    /**
     * Created lazily by Java class initialization of InstanceHolder, on the first getInstance
     * call.
     */
    private static final UserFavouritesLocalDataSource_Factory INSTANCE = new UserFavouritesLocalDataSource_Factory();

    private InstanceHolder() {}

    public static UserFavouritesLocalDataSource_Factory getInstance() {
      return INSTANCE;
    }
  }
}
