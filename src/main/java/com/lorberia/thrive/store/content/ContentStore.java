/*
 * Looks up content in the Firestore tasks collection by reference id and passes a single result to
 * a callback. fetchContent builds an equality query and registers this store as its failure
 * listener. That listener forwards the exception to CrashLogger. When the query fails, the
 * caller's listener is never called.
 */
package com.lorberia.thrive.store.content;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.lorberia.commons.logging.CrashLogger;
import com.lorberia.thrive.models.content.Content;

public class ContentStore implements OnFailureListener {

    public static ContentStore instance = null;

    @Override
    public final void onFailure(Exception e) {
        CrashLogger.report(e);
    }

    public interface OnCompleteListener {
        void onContentLoaded(Content content);
    }

    public final void fetchContent(String referenceId, final OnCompleteListener listener) {
        Query query = FirebaseFirestore.getInstance().collection("tasks").whereEqualTo("referenceId", referenceId);
        // This store handles failures; the first matching content (null when none) goes to the
        // listener.
        query.get().addOnFailureListener(this).addOnSuccessListener(snapshot ->
                listener.onContentLoaded(snapshot.isEmpty() ? null : snapshot.getDocuments().get(0).toObject(Content.class)));
    }
}
