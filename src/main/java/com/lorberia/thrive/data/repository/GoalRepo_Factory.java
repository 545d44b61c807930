/*
 * Supplies GoalRepo for injection. The factory holds no state, so one static instance serves every
 * create() call, and each get() yields a distinct GoalRepo.
 */
package com.lorberia.thrive.data.repository;

import dagger.internal.Factory;

public final class GoalRepo_Factory implements Factory<GoalRepo> {
  private static final GoalRepo_Factory INSTANCE = new GoalRepo_Factory();

  @Override
  public GoalRepo get() {
    return new GoalRepo();
  }

  public static GoalRepo_Factory create() {
    return INSTANCE;
  }

  public static GoalRepo newGoalRepo() {
    return new GoalRepo();
  }
}
