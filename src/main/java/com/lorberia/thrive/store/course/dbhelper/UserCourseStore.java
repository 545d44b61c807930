/*
 * Sends the task failures it listens to into the crash logger; its public static instance starts
 * as null, and both nested listener interfaces are empty.
 */
package com.lorberia.thrive.store.course.dbhelper;

import com.google.android.gms.tasks.OnFailureListener;
import com.lorberia.commons.logging.CrashLogger;

public class UserCourseStore implements OnFailureListener {

    public static UserCourseStore instance = null;

    public interface OnCompleteValueListener {
    }

    public interface OnCompleteListener {
    }

    @Override
    public final void onFailure(Exception e) {
        CrashLogger.logCrash(e);
    }

}
