package com.lorberia.commons.logging

import android.util.Log

/**
 * Logs errors under one tag.
 */
internal object Logger {
    val instance: Logger get() = this

    fun e(throwable: Throwable) {
        Log.e("Logger", throwable.message, throwable)
    }
}
