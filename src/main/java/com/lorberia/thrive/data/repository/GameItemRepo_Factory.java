/*
 * Creates GameItemRepo objects with its no-argument constructor; create() returns one shared
 * stateless factory, while get() and newGameItemRepo() each build a new repo on every call.
 */
package com.lorberia.thrive.data.repository;

import dagger.internal.Factory;

public final class GameItemRepo_Factory implements Factory<GameItemRepo> {
  private static final GameItemRepo_Factory INSTANCE = new GameItemRepo_Factory();

  @Override
  public GameItemRepo get() {
    return new GameItemRepo();
  }

  public static GameItemRepo_Factory create() {
    return INSTANCE;
  }

  public static GameItemRepo newGameItemRepo() {
    return new GameItemRepo();
  }
}
