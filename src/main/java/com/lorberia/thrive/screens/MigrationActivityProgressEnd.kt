/*
 * Supplies the fixed log message marking the end of progress migration.
 */
package com.lorberia.thrive.screens

internal object MigrationActivityProgressEnd : Function0<String> {
  override fun invoke(): String = "Migration progressMigration end"
}
