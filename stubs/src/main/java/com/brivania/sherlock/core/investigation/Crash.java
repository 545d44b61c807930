// Stand-in for the Sherlock crash log library's crash record (com.brivania.sherlock.core.investigation).
package com.brivania.sherlock.core.investigation;

import android.util.Log;

import java.util.Date;

/**
 * One recorded crash: the first frame it was thrown from, its reason and the full stack trace.
 */
public class Crash {

    public final int id;
    public final String place;
    public final String reason;
    public final String stackTrace;
    public final Date date;

    public Crash(int id, String place, String reason, String stackTrace, Date date) {
        this.id = id;
        this.place = place;
        this.reason = reason;
        this.stackTrace = stackTrace;
        this.date = date;
    }

    /**
     * A record not yet stored, so its id is 0.
     */
    public static Crash from(Throwable throwable) {
        StackTraceElement[] frames = throwable.getStackTrace();
        String place = frames.length > 0 ? frames[0].toString() : "";
        String reason = throwable.getLocalizedMessage() != null
                ? throwable.getClass().getName() + ": " + throwable.getLocalizedMessage()
                : throwable.getClass().getName();
        return new Crash(0, place, reason, Log.getStackTraceString(throwable), new Date());
    }
}
