/*
 * Logging facade whose log and logMessage both forward to logTime, which discards the message
 * lambda without running it. The companion init sets a Timber tag on first use.
 */
package com.lorberia.thrive.common.utils

import timber.log.Timber

interface TimeLogger {

    companion object {
        init {
            Timber.tag("TimeLogger")
        }

        fun logTime(message: () -> Any?) {
            // Intentionally a no-op.
        }

        fun log(message: () -> Any?) = logTime(message)

        fun logMessage(message: () -> Any?) = logTime(message)
    }
}
