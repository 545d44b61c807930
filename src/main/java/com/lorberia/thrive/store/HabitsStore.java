/*
 * Failure listener that passes each task exception to the crash logger; its nested listener
 * interface declares no methods.
 */
package com.lorberia.thrive.store;

import com.google.android.gms.tasks.OnFailureListener;
import com.lorberia.commons.logging.CrashLogger;

public class HabitsStore implements OnFailureListener {

    public interface OnCompleteListener {
    }

    @Override
    public final void onFailure(Exception e) {
        CrashLogger.logCrash(e);
    }
}
