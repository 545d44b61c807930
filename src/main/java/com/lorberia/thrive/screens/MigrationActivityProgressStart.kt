/*
 * Supplies the fixed log message marking the start of progress migration.
 */
package com.lorberia.thrive.screens

internal object MigrationActivityProgressStart : Function0<String> {
  override fun invoke(): String = "Migration progressMigration start"
}
