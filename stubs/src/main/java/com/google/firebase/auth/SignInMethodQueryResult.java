// Stand-in for Firebase Auth's SignInMethodQueryResult: the providers local accounts of an email use.
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
