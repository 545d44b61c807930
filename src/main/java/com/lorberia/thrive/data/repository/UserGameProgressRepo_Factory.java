/*
 * Supplies UserGameProgressRepo objects. One factory object is built at class load and returned by
 * every create() call, while get() and newUserGameProgressRepo() construct a separate repo each
 * time.
 */
package com.lorberia.thrive.data.repository;

import dagger.internal.Factory;

public final class UserGameProgressRepo_Factory implements Factory<UserGameProgressRepo> {
  private static final UserGameProgressRepo_Factory INSTANCE = new UserGameProgressRepo_Factory();

  @Override
  public UserGameProgressRepo get() {
    return new UserGameProgressRepo();
  }

  public static UserGameProgressRepo_Factory create() {
    return INSTANCE;
  }

  public static UserGameProgressRepo newUserGameProgressRepo() {
    return new UserGameProgressRepo();
  }
}
