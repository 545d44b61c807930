/*
 * Sends exceptions given to logException, report or logCrash to printStackTrace on the shared log
 * pool, so printing happens off the caller's thread. Plain messages go to Android's info log under
 * the CrashLogger tag.
 */
package com.lorberia.commons.logging

import android.util.Log
import com.lorberia.commons.concurrency.Executors

internal object CrashLogger {
    @JvmStatic
    fun getInstance(): CrashLogger = this
    val instance: CrashLogger @JvmName("instanceValue") get() = this

    /** A handled exception is logged as a crash. */
    fun logException(throwable: Throwable) = logCrash(throwable)

    @JvmStatic
    fun report(throwable: Throwable) = logCrash(throwable)

    fun log(message: String) {
        Log.i("CrashLogger", message)
    }

    @JvmStatic
    fun logCrash(throwable: Throwable) {
        // If the log pool's threads and queue are all taken, this call throws instead of printing.
        Executors.logExecutor.execute { throwable.printStackTrace() }
    }
    enum class UI_TYPE { ACTIVITY, FRAGMENT, DEEPLINK, APPLICATION }

    enum class UI_EVENT_TYPE {
        ATTACHED, CREATED, STARTED, RESUMED, PAUSED, STOPPED,
        DESTROYED, DETACHED, LOADED, TRIGGERED, RECEIVED,
        ON_CREATE_START, ON_CREATE_END, ON_RESUME_REACHED
    }
}
