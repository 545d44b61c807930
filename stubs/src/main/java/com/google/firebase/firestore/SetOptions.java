// Part of the Firestore stand-in: the options of a set(); merge() writes the given fields into the stored document and keeps the others.
package com.google.firebase.firestore;

public final class SetOptions {
    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    public static SetOptions merge() {
        return new SetOptions(true);
    }
}
