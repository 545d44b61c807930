/*
 * Supplies the fixed log message marking the start of course migration.
 */
package com.lorberia.thrive.screens

internal object MigrationActivityCourseStart : Function0<String> {
  override fun invoke(): String = "Migration courseMigration start"
}
