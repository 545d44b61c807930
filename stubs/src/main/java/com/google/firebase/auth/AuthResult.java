// Stand-in for Firebase Auth's AuthResult: the local account a sign-in or link ended with.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
