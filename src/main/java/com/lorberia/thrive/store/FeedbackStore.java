/*
 * Saves feedback metadata and loads a feedback document from the Firestore feedbacks collection.
 * The last loaded metadata is kept in a public field. Both operations report success through the
 * nested OnCompleteListener. The store itself is the failure listener and sends each failure to
 * the crash logger, so a failed load never reaches the caller's listener.
 */
package com.lorberia.thrive.store;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorberia.commons.logging.CrashLogger;
import com.lorberia.thrive.models.feedback.Feedback;

public class FeedbackStore implements OnFailureListener {

    public static FeedbackStore instance = null;

    public Feedback.FeedbackMeta feedbackMeta = null;

    public interface OnCompleteListener {
      void onComplete();
    }

    public final void saveMeta(Feedback.FeedbackMeta feedbackMeta, OnCompleteListener listener) {
     // Saves the parameter, not the feedbackMeta field; within this class that field changes only
     // on a successful load.
     feedbackMeta.save(new SaveMetaListener(listener), this);
    }

    public final void loadFeedback(String feebackId, final OnCompleteListener listener) {
        DocumentReference reference =
                FirebaseFirestore.getInstance().collection("feedbacks")
                    .document(feebackId);

        // The failure listener is the store itself, which logs the exception; the success listener
        // copies the document into feedbackMeta before calling back.
        reference.get().addOnFailureListener(this).addOnSuccessListener(new LoadFeedbackListener(this, listener));
    }

    @Override
    public final void onFailure(Exception e) {
        CrashLogger.logCrash(e);
    }

    static class SaveMetaListener implements OnSuccessListener<Void> {
      public final FeedbackStore.OnCompleteListener listener;

      @Override
      public final void onSuccess(Void result) {
        // A null listener is accepted here, whereas LoadFeedbackListener calls its listener
        // without a check.
        if (listener != null) {
          listener.onComplete();
        }
      }

      public SaveMetaListener(FeedbackStore.OnCompleteListener listener) {
        this.listener = listener;
      }
    }

    static class LoadFeedbackListener implements OnSuccessListener<DocumentSnapshot> {
      public final FeedbackStore store;
      public final FeedbackStore.OnCompleteListener listener;

      @Override
      public final void onSuccess(DocumentSnapshot snapshot) {
        // A null snapshot keeps the previous feedbackMeta. A missing document makes toObject
        // return null, which clears it. In both cases the listener is still called.
        if (snapshot != null) {
          store.feedbackMeta = snapshot.toObject(Feedback.FeedbackMeta.class);
        }
        listener.onComplete();
      }

      public LoadFeedbackListener(FeedbackStore store, FeedbackStore.OnCompleteListener listener) {
        this.store = store;
        this.listener = listener;
      }
    }
}
