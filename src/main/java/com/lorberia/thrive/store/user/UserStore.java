package com.lorberia.thrive.store.user;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.microsoft.clarity.ta.d;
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
     * onFailure and successes to the d callback.
     */
    public final void loadUser(OnCompleteListener listener){

        // Gets the current user's uid from FirebaseAuth; the lookup depends on a signed-in user.
        String uid = FirebaseAuth.getInstance().a();

        FirebaseFirestore.d().b("users")
                .o("uid", uid)
                .c()
                .e(this)
                .g(new d(this, listener));


    }

    @Override
    public final void onFailure(Exception e) {
        CrashLogger.logCrash(e);
    }
}
