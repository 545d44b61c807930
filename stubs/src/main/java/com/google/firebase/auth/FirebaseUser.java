// Stand-in for Firebase Auth's FirebaseUser: a local account (anonymous until a provider is linked).
package com.google.firebase.auth;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FirebaseUser implements UserInfo {
    private final String uid;
    String email;
    String password;
    String googleKey;
    String displayName;
    final Set<String> providers = new LinkedHashSet<>();

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return providers.isEmpty();
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Local accounts carry no profile photo. */
    public Uri getPhotoUrl() {
        // The real Firebase FirebaseUser returns the photo URL set on the user's profile, which
        // can also come from a linked provider, while this stub always gives null.
        return null;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    /** The "firebase" entry, then one per linked provider. */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        data.add(this);
        for (String provider : providers) data.add(() -> provider);
        return data;
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return FirebaseAuth.getInstance().link(this, credential);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        return FirebaseAuth.getInstance().reauthenticate(this, credential);
    }

    public Task<Void> delete() {
        return FirebaseAuth.getInstance().delete(this);
    }
}
