// Stand-in for Firebase Auth's GoogleAuthCredential: a Google token; its account is the token's email claim (or the token).
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.json.JSONObject;

class GoogleAuthCredential extends AuthCredential {
    final String key;
    final String email;
    final String displayName;

    GoogleAuthCredential(String idToken, String accessToken) {
        String token = idToken != null ? idToken : accessToken;
        JSONObject claims = claims(token);
        this.email = claims == null ? null : claims.optString("email", null);
        this.displayName = claims == null ? null : claims.optString("name", null);
        this.key = email != null ? email : token;
    }

    /** The payload of a JWT id token, or null for any other token. */
    private static JSONObject claims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            return new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getProvider() {
        return GoogleAuthProvider.PROVIDER_ID;
    }

    @Override
    public String getSignInMethod() {
        return GoogleAuthProvider.PROVIDER_ID;
    }
}
