/*
 * Declares a callback for a loaded goal. Any failure passed to this store's handler is dropped.
 */
package com.lorberia.thrive.store.game;

import com.google.android.gms.tasks.OnFailureListener;
import com.lorberia.thrive.models.game.Goal;

public class GoalStore implements OnFailureListener {

    public static GoalStore instance = null;

    @Override
    public final void onFailure(Exception e) {
    }

    public interface OnCompleteListener {
        void onGoalLoaded(Goal goal);
    }
}
