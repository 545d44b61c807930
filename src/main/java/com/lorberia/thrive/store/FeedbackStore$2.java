package com.lorberia.thrive.store;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.lorberia.thrive.models.feedback.Feedback;

class FeedbackStore$2 implements OnSuccessListener<DocumentSnapshot> {
  public final FeedbackStore store;
  public final FeedbackStore.OnCompleteListener listener;

  @Override
  public final void onSuccess(DocumentSnapshot snapshot) {
    FeedbackStore store = this.store;
    // A null snapshot leaves the previous feedbackMeta in place. For a missing document, toObject
    // returns null and clears it.
    if (snapshot != null) {
      store.feedbackMeta = snapshot.toObject(Feedback.FeedbackMeta.class);
    }
    // Runs after feedbackMeta is set, so the listener can read the loaded value.
    listener.onComplete();
  }

  public FeedbackStore$2(FeedbackStore store, FeedbackStore.OnCompleteListener listener) {
    this.store = store;
    this.listener = listener;
  }
}
