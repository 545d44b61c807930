package com.lorberia.thrive.store.course.dbhelper;

import com.google.android.gms.tasks.OnFailureListener;
import com.lorberia.commons.logging.CrashLogger;

/**
 * Failures are only reported to CrashLogger, with no retry and no callback to the caller.
 */
public class UserTaskStore implements OnFailureListener {

    public interface OnCompleteListener{
    }

    @Override
    public final void onFailure(Exception e) {
        CrashLogger.logCrash(e);
    }
}
