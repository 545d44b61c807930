/*
 * Logs an analytics event when writing updates to a journey document fails, recording the journey
 * id, uid, attempted updates and exception message; it neither rethrows nor retries.
 */
package com.lorberia.thrive.data.source.remote

import com.google.android.gms.tasks.OnFailureListener
import com.lorberia.thrive.helpers.AnalyticsManager

internal class UpdateJourneyFailureListener(
    private val journeyId: String,
    private val uid: String,
    private val updates: Map<String, Any>,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        AnalyticsManager.logEvent(
            "update_journey_failed",
            mapOf(
                "journey_id" to journeyId,
                "uid" to uid,
                "updates" to updates,
                "error" to e.message,
            ),
        )
    }
}
