/*
 * Logs every exception from a task it is registered on to the crash logger, and its nested
 * listener interface declares no methods.
 */
package com.lorberia.thrive.store.course.dbhelper;

import com.google.android.gms.tasks.OnFailureListener;
import com.lorberia.commons.logging.CrashLogger;

public class CourseSectionStore implements OnFailureListener {

    public interface OnCompleteListener {
    }

    @Override
    public final void onFailure(Exception e) {
        CrashLogger.logCrash(e);
    }
}
