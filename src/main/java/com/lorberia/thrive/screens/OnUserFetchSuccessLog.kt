/*
 * Returns the constant message for a successful splash user fetch.
 */
package com.lorberia.thrive.screens

internal object OnUserFetchSuccessLog : () -> String {
    override fun invoke(): String {
        return "Splash processUser success"
    }
}
