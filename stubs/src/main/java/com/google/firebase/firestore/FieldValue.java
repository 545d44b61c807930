// Stand-in for Firestore's FieldValue: write sentinels the in-memory database resolves when a write is committed.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

/**
 * Unlike Firestore's FieldValue, there is no arrayRemove and no increment(double) here.
 */
public class FieldValue {
    enum Kind { DELETE, SERVER_TIMESTAMP, INCREMENT, ARRAY_UNION }

    final Kind kind;
    final Number operand;
    final List<Object> elements;

    FieldValue(Kind kind, Number operand, List<Object> elements) {
        this.kind = kind;
        this.operand = operand;
        this.elements = elements;
    }

    public static FieldValue delete() {
        return new FieldValue(Kind.DELETE, null, null);
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue(Kind.SERVER_TIMESTAMP, null, null);
    }

    public static FieldValue increment(long l) {
        return new FieldValue(Kind.INCREMENT, l, null);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(Kind.ARRAY_UNION, null, Arrays.asList(elements));
    }
}
