/*
 * Log text that the error handler passes to TimeLogger when migration is needed.
 */
package com.lorberia.thrive.screens

internal object GetUserProgressMigrationMessage : () -> String {
    override fun invoke() = "Splash getUserProgress migration needed"
}
