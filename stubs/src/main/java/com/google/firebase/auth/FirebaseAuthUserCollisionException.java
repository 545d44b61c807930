// Stand-in for FirebaseAuthUserCollisionException: raised by the local accounts when another account already holds the email or credential.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String code, String message) {
        super(code, message);
    }
}
