// Stand-in for Firestore's QueryDocumentSnapshot: a document of a query result (so it always exists).
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(DocumentReference reference, Map<String, Object> data, boolean fromCache) {
        super(reference, data, fromCache);
    }
}
