/*
 * Turns elapsed seconds into the seconds left of the stored unguided meditation duration.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private fun Flow<Long>.remainingSeconds(): Flow<Long> {
    return map { elapsedSeconds ->
        // duration is stored in minutes
        val total = SharedPrefManager.getInstance().getUnguidedMeditationDuration() * 60L
        // With 5 minutes stored and 280 elapsed this gives 20; the result goes negative once
        // elapsed passes the total.
        total - elapsedSeconds
    }
}
