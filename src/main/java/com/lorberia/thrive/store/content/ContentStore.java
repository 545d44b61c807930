package com.lorberia.thrive.store.content;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.microsoft.clarity.ca.a;
import com.lorberia.commons.logging.CrashLogger;
import com.lorberia.thrive.models.content.Content;

/**
 * Reports every Firestore failure it is registered for to the crash logger.
 */
public class ContentStore implements OnFailureListener {

    /**
     * Shared slot, never assigned within this class.
     */
    public static ContentStore instance = null;

    @Override
    public final void onFailure(Exception e) {
        CrashLogger.report(e);
    }

    public interface OnCompleteListener {
        void onContentLoaded(Content content);
    }

    public final void fetchContent(String referenceId, final OnCompleteListener listener) {
        // Queries the "tasks" collection for documents whose referenceId matches.
        Query query = FirebaseFirestore.d().b("tasks").o("referenceId", referenceId);
        // This store handles failures; the result goes to a callback built from the listener and
        // referenceId.
        query.e().c().e(this).g(new a(this, listener, referenceId, 0));
    }
}
