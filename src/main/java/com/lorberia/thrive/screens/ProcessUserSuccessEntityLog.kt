/*
 * Returns the constant message for the shared-preferences entity success case.
 */
package com.lorberia.thrive.screens

internal object ProcessUserSuccessEntityLog : () -> String {
    override fun invoke(): String {
        return "Splash processUser success shar]edpref entity"
    }
}
