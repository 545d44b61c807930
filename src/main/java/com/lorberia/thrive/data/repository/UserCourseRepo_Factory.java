/*
 * Dagger factory for UserCourseRepo, which needs no dependencies; create hands out one shared
 * factory, while get and newInstance build a new repository on each call.
 */
package com.lorberia.thrive.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserCourseRepo_Factory implements Factory<UserCourseRepo> {
  @Override
  public UserCourseRepo get() {
    return newInstance();
  }

  public static UserCourseRepo_Factory create() {
    // InstanceHolder is initialized on first use, so the shared factory is created lazily.
    return InstanceHolder.INSTANCE;
  }

  public static UserCourseRepo newInstance() {
    return new UserCourseRepo();
  }

  public static final class InstanceHolder {
    private static final UserCourseRepo_Factory INSTANCE = new UserCourseRepo_Factory();

    private InstanceHolder() {}
  }
}
