// Stand-in for Firestore's QuerySnapshot: the documents a query of the in-memory database matched.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents = new ArrayList<>();
    private final SnapshotMetadata metadata;

    QuerySnapshot(Query query, List<Map.Entry<String, Map<String, Object>>> docs, boolean fromCache) {
        for (Map.Entry<String, Map<String, Object>> e : docs) {
            documents.add(new QueryDocumentSnapshot(
                    new DocumentReference(query.firestore, e.getKey()), e.getValue(), fromCache));
        }
        // Only fromCache is kept. Firestore's snapshot metadata also reports pending writes, which
        // this one does not.
        this.metadata = new SnapshotMetadata(fromCache);
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public <T> List<T> toObjects(Class<T> clazz) {
        List<T> out = new ArrayList<>();
        for (QueryDocumentSnapshot d : documents) out.add(d.toObject(clazz));
        return out;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
