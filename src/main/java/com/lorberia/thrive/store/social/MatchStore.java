/*
 * Sends the task failures it listens to into the crash logger; its nested interface declares no
 * methods.
 */
package com.lorberia.thrive.store.social;

import com.google.android.gms.tasks.OnFailureListener;
import com.lorberia.commons.logging.CrashLogger;

public class MatchStore implements OnFailureListener {

    public interface OnCompleteListener {
    }

    @Override
    public final void onFailure(Exception e) {
        CrashLogger.logCrash(e);
    }
}
