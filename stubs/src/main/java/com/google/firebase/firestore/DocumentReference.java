// Stand-in for Firestore's DocumentReference: one document of the in-memory database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.checkPath(path + "/" + FirebaseFirestore.checkPath(collectionPath, -1), 1));
    }

    public Task<DocumentSnapshot> get() {
        return get(Source.DEFAULT);
    }

    /** CACHE fails UNAVAILABLE for a document this client has not read or written yet. */
    public Task<DocumentSnapshot> get(Source source) {
        firestore.checkActive();
        boolean fromCache = source == Source.CACHE;
        if (fromCache && !firestore.cache.contains(path)) {
            return Tasks.forException(new FirebaseFirestoreException(
                    "Failed to get document from cache: " + path + " has not been read by this client",
                    FirebaseFirestoreException.Code.UNAVAILABLE));
        }
        // Even for Source.CACHE this returns the database's current document, not the version this
        // client last saw. A real Firestore cache can still hold an older version of the document.
        Map<String, Object> data = firestore.backend.read(path);
        firestore.cache.add(path);
        return Tasks.forResult(new DocumentSnapshot(this, data, fromCache));
    }

    public Task<Void> set(Object data) {
        return firestore.write(Collections.singletonList(Mutation.set(this, data)));
    }

    public Task<Void> set(Object data, SetOptions options) {
        return firestore.write(Collections.singletonList(Mutation.set(this, data, options)));
    }

    public Task<Void> update(Map<String, Object> data) {
        return firestore.write(Collections.singletonList(Mutation.update(this, data)));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return firestore.write(Collections.singletonList(Mutation.update(this, field, value, moreFieldsAndValues)));
    }

    public Task<Void> delete() {
        return firestore.write(Collections.singletonList(Mutation.delete(this)));
    }

    /** Writes are acknowledged at once here, so INCLUDE brings no extra, metadata-only events. */
    public ListenerRegistration addSnapshotListener(Executor executor, MetadataChanges metadataChanges,
                                                   EventListener<DocumentSnapshot> listener) {
        firestore.checkActive();
        return firestore.backend.listen(firestore, executor, null, this, listener);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path)
                && ((DocumentReference) o).firestore == firestore;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
