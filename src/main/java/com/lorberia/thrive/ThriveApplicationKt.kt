package com.lorberia.thrive

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Checks if a Throwable is a Compose runtime error.
 * Returns true if its class name contains "ComposeRuntimeError", if its cause is such an error,
 * or if its own or its cause's message contains "compose.runtime".
 */
fun isComposeRuntimeError(throwable: Throwable): Boolean {
    // Recurses through the whole cause chain, so a match at any depth returns true.
    return throwable.javaClass.simpleName.contains("ComposeRuntimeError", ignoreCase = true) ||
            throwable.cause?.let { isComposeRuntimeError(it) } == true ||
            throwable.message?.contains("compose.runtime", ignoreCase = true) == true ||
            throwable.cause?.message?.contains("compose.runtime", ignoreCase = true) == true
}

/**
 * Delegates to ThriveApplication with this context.
 */
fun Context.getRemoteConfig(): FirebaseRemoteConfig = ThriveApplication.getFirebaseRemoteConfig(this)
