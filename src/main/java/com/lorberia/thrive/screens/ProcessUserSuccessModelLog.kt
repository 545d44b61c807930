/*
 * Returns the constant message for the shared-preferences model success case.
 */
package com.lorberia.thrive.screens

internal object ProcessUserSuccessModelLog : () -> String {
    override fun invoke(): String {
        return "Splash processUser success sharedpref model"
    }
}
