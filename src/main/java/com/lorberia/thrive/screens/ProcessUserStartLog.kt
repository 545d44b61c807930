/*
 * Returns the constant message marking the start of splash user processing.
 */
package com.lorberia.thrive.screens

internal object ProcessUserStartLog : () -> String {
    override fun invoke(): String {
        return "Splash processUser start"
    }
}
