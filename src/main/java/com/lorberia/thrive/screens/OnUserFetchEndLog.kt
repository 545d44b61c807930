/*
 * Returns the constant message marking the end of splash user processing.
 */
package com.lorberia.thrive.screens

internal object OnUserFetchEndLog : () -> String {
    override fun invoke(): String {
        return "Splash processUser end"
    }
}
