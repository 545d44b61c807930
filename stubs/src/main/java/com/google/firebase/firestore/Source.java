// Stand-in for Firestore's Source: where a get() reads from (the in-memory server or this client's cache).
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
