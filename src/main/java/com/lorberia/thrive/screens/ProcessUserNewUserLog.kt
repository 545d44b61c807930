/*
 * Returns the constant message for the splash new-user case.
 */
package com.lorberia.thrive.screens

internal object ProcessUserNewUserLog : () -> String {
    override fun invoke(): String {
        return "Splash processUser new-user"
    }
}
