// Stand-in for Firebase Auth's AuthCredential: what identifies a local account of the auth stand-in.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }

    public abstract String getProvider();

    public abstract String getSignInMethod();
}
