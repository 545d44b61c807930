// Stand-in for FirebaseAuthInvalidCredentialsException: raised by the local accounts for a wrong or weak password, or a malformed email.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String code, String message) {
        super(code, message);
    }
}
