/*
 * Builds ReminderRepo on demand: create() always returns the same factory object, and both
 * instance paths call the no-argument constructor anew.
 */
package com.lorberia.thrive.data.repository;

import dagger.internal.Factory;

public final class ReminderRepo_Factory implements Factory<ReminderRepo> {
  private static final ReminderRepo_Factory INSTANCE = new ReminderRepo_Factory();

  @Override
  public ReminderRepo get() {
    return new ReminderRepo();
  }

  public static ReminderRepo_Factory create() {
    return INSTANCE;
  }

  public static ReminderRepo newReminderRepo() {
    return new ReminderRepo();
  }
}
