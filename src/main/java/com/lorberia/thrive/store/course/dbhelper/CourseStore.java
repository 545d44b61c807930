/*
 * Sends the task failures it listens to into the crash logger; its public static instance starts
 * as null and its nested interface is empty.
 */
package com.lorberia.thrive.store.course.dbhelper;

import com.google.android.gms.tasks.OnFailureListener;
import com.lorberia.commons.logging.CrashLogger;

public class CourseStore implements OnFailureListener {

    public interface OnCompleteListener {
    }

    public static CourseStore instance = null;

    @Override
    public final void onFailure(Exception e) {
        CrashLogger.logCrash(e);
    }
}
