/*
 * Acts as a task failure listener that ignores the exception entirely; its nested interface is
 * empty.
 */
package com.lorberia.thrive.store.game;

import com.google.android.gms.tasks.OnFailureListener;

public class LevelStore implements OnFailureListener {

    public interface OnCompleteListener {
    }

    @Override
    public final void onFailure(Exception e) {
    }
}
