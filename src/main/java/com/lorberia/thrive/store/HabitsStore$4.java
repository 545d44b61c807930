package com.lorberia.thrive.store;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * Success listener for a Firestore query task; it receives the query's QuerySnapshot when the task
 * succeeds.
 */
class HabitsStore$4 implements OnSuccessListener<QuerySnapshot> {
  @Override
  public final void onSuccess(QuerySnapshot snapshot) {
    throw null;
  }
}
