/*
 * Returns the constant message for the splash not-existing user case.
 */
package com.lorberia.thrive.screens

internal object ProcessUserNotExistingLog : () -> String {
    override fun invoke(): String {
        return "Splash processUser not-existing"
    }
}
