/*
 * Hands the migration to the given activity by calling its migrate method.
 */
package com.lorberia.thrive.screens

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runMigrationOnCreate(activity: MigrationActivity) {
    activity.migrate()
}
