/*
 * Provides LevelRepo through a shared factory instance; nothing is cached, so get() and
 * newLevelRepo() return a fresh LevelRepo each time they are called.
 */
package com.lorberia.thrive.data.repository;

import dagger.internal.Factory;

public final class LevelRepo_Factory implements Factory<LevelRepo> {
  private static final LevelRepo_Factory INSTANCE = new LevelRepo_Factory();

  @Override
  public LevelRepo get() {
    return new LevelRepo();
  }

  public static LevelRepo_Factory create() {
    return INSTANCE;
  }

  public static LevelRepo newLevelRepo() {
    return new LevelRepo();
  }
}
