// Stand-in for Firestore's util.Executors: the main-thread executor that snapshot listeners run on by default.
package com.google.firebase.firestore.util;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class Executors {
    public static final Executor DEFAULT_CALLBACK_EXECUTOR =
            command -> new Handler(Looper.getMainLooper()).post(command);

    private Executors() {
    }
}
