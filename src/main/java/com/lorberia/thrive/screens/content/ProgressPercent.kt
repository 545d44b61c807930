/*
 * Turns elapsed seconds into the percentage of the unguided meditation still left, counting down
 * from 100.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private fun Flow<Long>.progressPercent(): Flow<Float> {
    return map { elapsedSeconds ->
        val total = SharedPrefManager.getInstance().getUnguidedMeditationDuration() * 60L
        // With a stored 10 minutes (600 s), 150 elapsed seconds gives 100 - 25 = 75.
        100 - (elapsedSeconds * 100.0f / total)
    }
}
