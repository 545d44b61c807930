/*
 * Supplies UserRewardRepo for injection: create() hands back one shared factory, and every get()
 * or newUserRewardRepo() call constructs a new UserRewardRepo with no arguments.
 */
package com.lorberia.thrive.data.repository;

import dagger.internal.Factory;

public final class UserRewardRepo_Factory implements Factory<UserRewardRepo> {
  private static final UserRewardRepo_Factory INSTANCE = new UserRewardRepo_Factory();

  @Override
  public UserRewardRepo get() {
    return new UserRewardRepo();
  }

  public static UserRewardRepo_Factory create() {
    return INSTANCE;
  }

  public static UserRewardRepo newUserRewardRepo() {
    return new UserRewardRepo();
  }
}
