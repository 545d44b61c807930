/*
 * Returns the constant message for a splash user-processing error.
 */
package com.lorberia.thrive.screens

internal object ProcessUserErrorLog : () -> String {
    override fun invoke(): String {
        return "Splash processUser error"
    }
}
