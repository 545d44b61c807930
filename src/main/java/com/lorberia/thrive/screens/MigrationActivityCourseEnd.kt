/*
 * Supplies the fixed log message marking the end of course migration.
 */
package com.lorberia.thrive.screens

internal object MigrationActivityCourseEnd : Function0<String> {
  override fun invoke(): String = "Migration courseMigration end"
}
