/*
 * Failure listener for Play services tasks that passes each failure's exception to the crash
 * logger.
 */
package com.lorberia.thrive.store;

import com.google.android.gms.tasks.OnFailureListener;
import com.lorberia.commons.logging.CrashLogger;

public class AreasStore implements OnFailureListener {

  @Override
  public final void onFailure(Exception e) {
    CrashLogger.logCrash(e);
  }
}
