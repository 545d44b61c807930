// Stand-in for Firestore's WriteBatch: writes the in-memory database commits together, or not at all.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<Mutation> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference documentRef, Object data) {
        return add(Mutation.set(documentRef, data));
    }

    public WriteBatch update(DocumentReference documentRef, Map<String, Object> data) {
        return add(Mutation.update(documentRef, data));
    }

    public WriteBatch update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        return add(Mutation.update(documentRef, field, value, moreFieldsAndValues));
    }

    public WriteBatch delete(DocumentReference documentRef) {
        return add(Mutation.delete(documentRef));
    }

    public Task<Void> commit() {
        checkNotCommitted();
        committed = true;
        return firestore.write(writes);
    }

    private WriteBatch add(Mutation mutation) {
        checkNotCommitted();
        writes.add(mutation);
        return this;
    }

    private void checkNotCommitted() {
        if (committed) throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
    }
}
