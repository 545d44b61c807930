// Stand-in for Firestore's Transaction: reads first, then writes that the in-memory database commits at once, or not at all.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Transaction {

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    final Map<String, Long> readVersions = new HashMap<>();
    final List<Mutation> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        if (!writes.isEmpty()) {
            throw new IllegalStateException("Firestore transactions require all reads to be executed before all writes.");
        }
        Map<String, Object> data;
        synchronized (firestore.backend) {
            data = firestore.backend.read(documentRef.path);
            readVersions.put(documentRef.path, firestore.backend.version(documentRef.path));
        }
        firestore.cache.add(documentRef.path);
        return new DocumentSnapshot(documentRef, data, false);
    }

    public Transaction set(DocumentReference documentRef, Object data) {
        writes.add(Mutation.set(documentRef, data));
        return this;
    }

    public Transaction set(DocumentReference documentRef, Object data, SetOptions options) {
        writes.add(Mutation.set(documentRef, data, options));
        return this;
    }

    public Transaction update(DocumentReference documentRef, Map<String, Object> data) {
        writes.add(Mutation.update(documentRef, data));
        return this;
    }

    public Transaction update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        writes.add(Mutation.update(documentRef, field, value, moreFieldsAndValues));
        return this;
    }

    public Transaction delete(DocumentReference documentRef) {
        writes.add(Mutation.delete(documentRef));
        return this;
    }
}
