// Stand-in for FirebaseAuth: plain local accounts kept in memory for the process; no mail is sent and nothing goes to a server.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static FirebaseAuth instance;

    private final List<FirebaseUser> accounts = new ArrayList<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    /** The uid of an account that is signed in when the process starts, as after an earlier run (optional). */
    public static final String USER_PROPERTY = "thrive.auth.user";

    private FirebaseAuth() {
        // Only the uid comes back here, so the restored account has no email or provider and reads
        // as anonymous; the SDK instead restores a persisted user with all its linked providers.
        String uid = System.getProperty(USER_PROPERTY);
        if (uid != null && !uid.isEmpty()) {
            currentUser = new FirebaseUser(uid);
            accounts.add(currentUser);
        }
    }

    /**
     * Needs no initialized FirebaseApp, unlike the SDK, whose getInstance throws when the default
     * app has not been set up.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    /** Keeps a signed-in anonymous user; otherwise makes a new anonymous account. */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null || !currentUser.isAnonymous()) {
            FirebaseUser user = new FirebaseUser(newUid());
            accounts.add(user);
            setCurrentUser(user);
        }
        return result(currentUser);
    }

    /** Signs in to the credential's account; a new Google identity gets a new account. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            FirebaseUser user = accountOf(credential);
            if (user == null) {
                user = new FirebaseUser(newUid());
                attach(user, credential);
                accounts.add(user);
            }
            setCurrentUser(user);
            return result(user);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
    }

    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        try {
            checkEmail(email);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        List<String> methods = new ArrayList<>();
        for (FirebaseUser a : accounts) {
            if (email.equalsIgnoreCase(a.email)) methods.addAll(a.providers);
        }
        return Tasks.forResult(() -> methods);
    }

    /** Accepted for an email that has an account; no mail is sent. */
    public synchronized Task<Void> sendPasswordResetEmail(String email, ActionCodeSettings actionCodeSettings) {
        try {
            checkEmail(email);
            if (byEmail(email) == null) throw userNotFound();
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        setCurrentUser(null);
    }

    public synchronized Task<Void> updateCurrentUser(FirebaseUser user) {
        setCurrentUser(user);
        return Tasks.forResult(null);
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(listener);
    }

    // ---- called by FirebaseUser ----

    /** Adds the credential's provider to the account; the credential must not belong to another account. */
    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        try {
            if (!accounts.contains(user)) throw userNotFound();
            if (user.providers.contains(credential.getProvider())) {
                throw new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED", "User has already been linked to the given provider.");
            }
            FirebaseUser owner;
            if (credential instanceof EmailAuthCredential) {
                EmailAuthCredential c = (EmailAuthCredential) credential;
                checkEmail(c.email);
                if (c.password == null || c.password.length() < 6) {
                    throw new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]");
                }
                owner = byEmail(c.email);
            } else {
                owner = byGoogleKey(((GoogleAuthCredential) credential).key);
            }
            if (owner != null && owner != user) {
                throw new FirebaseAuthUserCollisionException(credential instanceof EmailAuthCredential
                        ? "ERROR_EMAIL_ALREADY_IN_USE" : "ERROR_CREDENTIAL_ALREADY_IN_USE",
                        "This credential is already associated with a different user account.");
            }
            attach(user, credential);
            return result(user);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
    }

    synchronized Task<Void> reauthenticate(FirebaseUser user, AuthCredential credential) {
        try {
            if (accountOf(credential) != user) {
                throw new FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH",
                        "The supplied credentials do not correspond to the previously signed in user.");
            }
            return Tasks.forResult(null);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Deletion never asks for a recent sign-in here, whereas the SDK can fail with a recent-login
     * error after an old sign-in.
     */
    synchronized Task<Void> delete(FirebaseUser user) {
        if (!accounts.remove(user)) return Tasks.forException(userNotFound());
        if (currentUser == user) setCurrentUser(null);
        return Tasks.forResult(null);
    }

    // ---- accounts ----

    /** The account a credential signs in to, null for a Google identity not seen before. */
    private FirebaseUser accountOf(AuthCredential credential) throws FirebaseAuthException {
        if (credential instanceof EmailAuthCredential) {
            EmailAuthCredential c = (EmailAuthCredential) credential;
            checkEmail(c.email);
            FirebaseUser user = byEmail(c.email);
            if (user == null) throw userNotFound();
            if (!user.providers.contains(EmailAuthProvider.PROVIDER_ID) || !user.password.equals(c.password)) {
                throw new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password.");
            }
            return user;
        }
        GoogleAuthCredential c = (GoogleAuthCredential) credential;
        FirebaseUser user = byGoogleKey(c.key);
        if (user == null && c.email != null && byEmail(c.email) != null) {
            throw new FirebaseAuthUserCollisionException("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                    "An account already exists with the same email address but different sign-in credentials.");
        }
        return user;
    }

    private static void attach(FirebaseUser user, AuthCredential credential) {
        if (credential instanceof EmailAuthCredential) {
            user.email = ((EmailAuthCredential) credential).email;
            user.password = ((EmailAuthCredential) credential).password;
        } else {
            GoogleAuthCredential c = (GoogleAuthCredential) credential;
            user.googleKey = c.key;
            if (user.email == null) user.email = c.email;
            if (user.displayName == null) user.displayName = c.displayName;
        }
        user.providers.add(credential.getProvider());
    }

    private FirebaseUser byEmail(String email) {
        for (FirebaseUser a : accounts) {
            if (email.equalsIgnoreCase(a.email)) return a;
        }
        return null;
    }

    private FirebaseUser byGoogleKey(String key) {
        for (FirebaseUser a : accounts) {
            if (key.equals(a.googleKey)) return a;
        }
        return null;
    }

    private static void checkEmail(String email) throws FirebaseAuthInvalidCredentialsException {
        if (email == null || !EMAIL.matcher(email).matches()) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        }
    }

    private static FirebaseAuthInvalidUserException userNotFound() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }

    private static String newUid() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) uid.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return uid.toString();
    }

    private static Task<AuthResult> result(FirebaseUser user) {
        // The task is already complete when it is returned, while the SDK's tasks complete only
        // after the server has answered.
        return Tasks.forResult(() -> user);
    }

    private void setCurrentUser(FirebaseUser user) {
        if (user == currentUser) return;
        currentUser = user;
        for (AuthStateListener l : listeners) post(l);
    }

    /** Listeners hear of a change on the main thread, as with the SDK. */
    private void post(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }
}
