// Stand-in for Firebase Auth's EmailAuthProvider: the id of the email-and-password provider.
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {
    }
}
