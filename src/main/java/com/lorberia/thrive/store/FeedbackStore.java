package com.lorberia.thrive.store;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorberia.commons.logging.CrashLogger;
import com.lorberia.thrive.models.feedback.Feedback;

/**
 * Acts as its own failure listener, so every Firestore failure here is sent to the crash logger.
 */
public class FeedbackStore implements OnFailureListener {

    public static FeedbackStore instance = null;

    /**
     * Holds the last feedback meta loaded by loadFeedback. It stays null until a load succeeds.
     */
    public Feedback.FeedbackMeta feedbackMeta = null;

    public interface OnCompleteListener {
      void onComplete();
    }

    public final void saveMeta(Feedback.FeedbackMeta feedbackMeta, OnCompleteListener listener) {
     // On success the listener runs. On failure the exception is logged and the listener is never
     // called.
     feedbackMeta.save(new FeedbackStore$1(listener), this);
    }

    public final void loadFeedback(String feebackId, final OnCompleteListener listener) {
        DocumentReference reference =
                FirebaseFirestore.getInstance().collection("feedbacks")
                    .document(feebackId);

        // Failure is only logged and does not call the listener. Success stores the document into
        // feedbackMeta and then notifies.
        reference.get().addOnFailureListener(this).addOnSuccessListener(new FeedbackStore$2(this, listener));
    }

    @Override
    public final void onFailure(Exception e) {
        CrashLogger.logCrash(e);
    }
}
