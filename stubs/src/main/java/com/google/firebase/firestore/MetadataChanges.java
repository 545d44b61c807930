// Stand-in for Firestore's MetadataChanges: writes here are acknowledged at once, so no metadata-only event ever occurs.
package com.google.firebase.firestore;

public enum MetadataChanges {
    EXCLUDE,
    INCLUDE
}
