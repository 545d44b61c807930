/*
 * Produces UserRewardRepoImpl objects with the no-argument constructor; the factory has no state,
 * so the one instance obtained through create() serves every caller.
 */
package com.lorberia.thrive.data.repository.remote;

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
public final class UserRewardRepoImpl_Factory implements Factory<UserRewardRepoImpl> {
  @Override
  public UserRewardRepoImpl get() {
    return newInstance();
  }

  public static UserRewardRepoImpl_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static UserRewardRepoImpl newInstance() {
    // No instance is kept here, so two calls give two distinct repositories.
    return new UserRewardRepoImpl();
  }

  public static final class InstanceHolder {
    /**
     * Held in a nested class so that it is built only when getInstance() is first called.
     */
    private static final UserRewardRepoImpl_Factory INSTANCE = new UserRewardRepoImpl_Factory();

    private InstanceHolder() {
    }

    public static UserRewardRepoImpl_Factory getInstance() {
      return INSTANCE;
    }
  }
}
