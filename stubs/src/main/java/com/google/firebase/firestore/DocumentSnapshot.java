// Stand-in for Firestore's DocumentSnapshot: a copy of one document of the in-memory database as it was read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;
    private final SnapshotMetadata metadata;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data, boolean fromCache) {
        this.reference = reference;
        this.data = data;
        this.metadata = new SnapshotMetadata(fromCache);
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return (Map<String, Object>) DocumentMapper.copy(data);
    }

    /** The value at a dotted field path, or null. */
    public Object get(String field) {
        Object v = data == null ? LocalBackend.MISSING : LocalBackend.field(data, field);
        return v == LocalBackend.MISSING ? null : DocumentMapper.copy(v);
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : DocumentMapper.toObject(data, valueType);
    }
}
