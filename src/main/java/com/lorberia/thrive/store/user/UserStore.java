package com.lorberia.thrive.store.user;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorberia.commons.logging.CrashLogger;
import com.lorberia.thrive.models.User;

public class UserStore implements OnFailureListener {

    public interface OnCompleteListener{
        void onComplete();
    }

    public static UserStore instance;
    public User user = null;

    public static synchronized UserStore getInstance(){
        if (instance == null){
            instance = new UserStore();
        }
        return instance;
    }

    /**
     * Loads the user record whose uid matches the signed-in Firebase user. Failures go to
     * onFailure; a success keeps the record in user and calls the listener.
     */
    public final void loadUser(OnCompleteListener listener){

        // Gets the current user's uid from FirebaseAuth; the lookup depends on a signed-in user.
        String uid = FirebaseAuth.getInstance().getUid();

        FirebaseFirestore.getInstance().collection("users")
                .whereEqualTo("uid", uid)
                .get()
                .addOnFailureListener(this)
                .addOnSuccessListener(snapshot -> {
                    // The first matching record, or null when there is none.
                    user = snapshot.isEmpty() ? null : snapshot.getDocuments().get(0).toObject(User.class);
                    listener.onComplete();
                });


    }

    @Override
    public final void onFailure(Exception e) {
        CrashLogger.logCrash(e);
    }
}
