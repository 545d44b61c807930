/*
 * Exposes UserGameItemRepo to the injection graph using its no-argument constructor; the static
 * INSTANCE is reused because the factory keeps no fields, and each get() makes a new repo.
 */
package com.lorberia.thrive.data.repository;

import dagger.internal.Factory;

public final class UserGameItemRepo_Factory implements Factory<UserGameItemRepo> {
  private static final UserGameItemRepo_Factory INSTANCE = new UserGameItemRepo_Factory();

  @Override
  public UserGameItemRepo get() {
    return new UserGameItemRepo();
  }

  public static UserGameItemRepo_Factory create() {
    return INSTANCE;
  }

  public static UserGameItemRepo newUserGameItemRepo() {
    return new UserGameItemRepo();
  }
}
