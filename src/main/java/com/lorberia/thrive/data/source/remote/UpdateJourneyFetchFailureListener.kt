/*
 * Logs an analytics event when the query that finds a journey document fails, under an event name
 * distinct from the write failure; the logged message may be null.
 */
package com.lorberia.thrive.data.source.remote

import com.google.android.gms.tasks.OnFailureListener
import com.lorberia.thrive.helpers.AnalyticsManager

internal class UpdateJourneyFetchFailureListener(
    private val journeyId: String,
    private val uid: String,
    private val updates: Map<String, Any>,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        AnalyticsManager.logEvent(
            "update_journey_fetch_failed",
            mapOf(
                "journey_id" to journeyId,
                "uid" to uid,
                "updates" to updates,
                "error" to e.message,
            ),
        )
    }
}
