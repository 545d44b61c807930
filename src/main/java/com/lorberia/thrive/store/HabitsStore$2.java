package com.lorberia.thrive.store;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success listener for a task with no result value; it receives a Void.
 */
class HabitsStore$2 implements OnSuccessListener<Void> {
  @Override
  public final void onSuccess(Void result) {
    throw null;
  }
}
