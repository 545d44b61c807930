/*
 * Resets the activity's exitToastShown flag three seconds after being called.
 */
package com.lorberia.thrive.screens.home

import kotlinx.coroutines.delay

private suspend fun clearExitToastAfterDelay(activity: HomeActivity) {
    delay(3000) // Give 3 seconds
    activity.exitToastShown = false
}
