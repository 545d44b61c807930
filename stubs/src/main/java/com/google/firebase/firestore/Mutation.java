// Part of the Firestore stand-in: one pending write (set, update or delete of a document) of a write, batch or transaction.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

final class Mutation {
    enum Kind { SET, MERGE, UPDATE, DELETE }

    final String path;
    final Kind kind;
    final Map<String, Object> data;

    private Mutation(String path, Kind kind, Map<String, Object> data) {
        this.path = path;
        this.kind = kind;
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    static Mutation set(DocumentReference ref, Object data) {
        Object value = DocumentMapper.toStore(data);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object");
        }
        rejectDelete(value);
        return new Mutation(ref.path, Kind.SET, (Map<String, Object>) value);
    }

    static Mutation set(DocumentReference ref, Object data, SetOptions options) {
        // FieldValue.delete() anywhere in the data throws here even when SetOptions.merge() is
        // given, whereas Firestore accepts FieldValue.delete() in a set() that uses
        // SetOptions.merge().
        Mutation set = set(ref, data);
        return options.merge ? new Mutation(set.path, Kind.MERGE, set.data) : set;
    }

    static Mutation update(DocumentReference ref, Map<String, Object> fields) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : fields.entrySet()) data.put(e.getKey(), DocumentMapper.toStore(e.getValue()));
        return new Mutation(ref.path, Kind.UPDATE, data);
    }

    static Mutation update(DocumentReference ref, String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            fields.put(String.valueOf(moreFieldsAndValues[i]), moreFieldsAndValues[i + 1]);
        }
        return update(ref, fields);
    }

    static Mutation delete(DocumentReference ref) {
        return new Mutation(ref.path, Kind.DELETE, null);
    }

    private static void rejectDelete(Object value) {
        if (value instanceof FieldValue && ((FieldValue) value).kind == FieldValue.Kind.DELETE) {
            throw new IllegalArgumentException("FieldValue.delete() can only be used with update()");
        }
        if (value instanceof Map) {
            for (Object v : ((Map<?, ?>) value).values()) rejectDelete(v);
        }
    }
}
