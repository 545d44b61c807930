/*
 * Supplies UserQueueObjectsRepo objects through a single static factory; because the repo takes no
 * constructor arguments, get() and newUserQueueObjectsRepo() simply construct one per call, with
 * no caching.
 */
package com.lorberia.thrive.data.repository;

import dagger.internal.Factory;

public final class UserQueueObjectsRepo_Factory implements Factory<UserQueueObjectsRepo> {
  private static final UserQueueObjectsRepo_Factory INSTANCE = new UserQueueObjectsRepo_Factory();

  @Override
  public UserQueueObjectsRepo get() {
    return new UserQueueObjectsRepo();
  }

  public static UserQueueObjectsRepo_Factory create() {
    return INSTANCE;
  }

  public static UserQueueObjectsRepo newUserQueueObjectsRepo() {
    return new UserQueueObjectsRepo();
  }
}
