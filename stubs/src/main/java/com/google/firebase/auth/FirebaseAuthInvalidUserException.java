// Stand-in for FirebaseAuthInvalidUserException: raised by the local accounts when no account matches (or it was deleted).
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String code, String message) {
        super(code, message);
    }
}
