/*
 * A snapshot listener that returns quietly for a null or empty snapshot, whatever the error
 * argument holds, and throws a NullPointerException for any snapshot that has documents.
 */
package com.lorberia.thrive.store.social;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

class MessagesStore$3 implements EventListener<QuerySnapshot> {
    MessagesStore$3() {
    }

    @Override
    public final void onEvent(QuerySnapshot querySnapshot, FirebaseFirestoreException firebaseFirestoreException) {
        if (querySnapshot == null || querySnapshot.isEmpty()) {
            return;
        }
        throw null;
    }
}
