// Stand-in for Firebase Auth's UserInfo: one provider linked to a local account.
package com.google.firebase.auth;

public interface UserInfo {
    String getProviderId();
}
