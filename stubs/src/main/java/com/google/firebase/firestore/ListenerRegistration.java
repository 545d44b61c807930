// Stand-in for Firestore's ListenerRegistration: removes a snapshot listener of the in-memory database.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
