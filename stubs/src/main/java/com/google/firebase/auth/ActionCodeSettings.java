// Stand-in for Firebase Auth's ActionCodeSettings: settings of a password-reset mail (no mail is sent here).
package com.google.firebase.auth;

public class ActionCodeSettings {
    private ActionCodeSettings() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Builder() {
        }

        public Builder setUrl(String url) {
            return this;
        }

        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            return this;
        }

        public Builder setDynamicLinkDomain(String dynamicLinkDomain) {
            return this;
        }

        public ActionCodeSettings build() {
            return new ActionCodeSettings();
        }
    }
}
