/*
 * Prints each task failure it receives as a stack trace to standard error; its nested interface is
 * empty.
 */
package com.lorberia.thrive.store.game;

import com.google.android.gms.tasks.OnFailureListener;

public class StreakStore implements OnFailureListener {

    public interface OnCompleteListener {
    }

    @Override
    public final void onFailure(Exception e) {
        e.printStackTrace();
    }
}
