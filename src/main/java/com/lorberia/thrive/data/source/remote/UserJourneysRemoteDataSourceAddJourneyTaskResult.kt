package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.FieldValue
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.helpers.AnalyticsManager
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Marks a task as complete within a journey and optionally increments the journey rank.
 *
 * The task is added to tasksCompleted and lastCompletedOnOffset is stored. When rankUpdate is true
 * and the journey is a meditation or linear journey, activeJourneySectionRank is incremented by one
 * and an analytics event is logged whose new rank is capped at journeyDuration.
 */
internal suspend fun UserJourneysRemoteDataSource.addJourneyTaskResult(
        taskName: String,
        lastCompletedOnOffset: Int,
        uid: String,
        journeyId: String,
        rankUpdate: Boolean, journeyDuration: Int
): Result.Success<Unit> {
    Timber.d("My test $taskName \n $lastCompletedOnOffset")
    val updatableFields = hashMapOf<String, Any>()
    // arrayUnion adds the task name only if it is not already in the array, so completing the same
    // task twice stores it once.
    updatableFields["tasksCompleted"] = FieldValue.arrayUnion(taskName)
    updatableFields["lastCompletedOnOffset"] = lastCompletedOnOffset

    val result = firebaseCollection
            .whereEqualTo("uid", uid)
            .whereEqualTo("journeyId", journeyId)
            .get()
            .await()

    // When no record matches, nothing is written, and success is still returned.
    if (!result.isEmpty) {
        trackRemoteDocumentsFetched("addJourneyTask")

        // Only the first matching record is updated; any other record with the same uid and
        // journeyId is left as it was.
        val userJourneyRef = result.first().reference
        val snapshot = result.documents.first()
        if (snapshot.exists()) {
            if (rankUpdate) {
                val journey = snapshot.toObject(UserJourneyModel::class.java)
                if (journey?.type == "MEDITATION" || journey?.isLinearJourney == true) {
                    val oldRank = journey?.activeJourneySectionRank
                    // The cap applies only to the logged value. For example, rank 3 with duration
                    // 5 logs 4, and rank 5 logs 5.
                    val newRank = minOf(journey?.let { it.activeJourneySectionRank.toInt() + 1 } ?: 1, journeyDuration)
                    AnalyticsManager.trackEventWithProperties(
                        "MED_RANK_INCREMENTED",
                        hashMapOf("old_rank" to oldRank,
                            "new_rank" to newRank,
                            "journey_id" to journeyId,
                            "task" to taskName)
                    )
                    // The increment is applied on the server, so concurrent completions each add
                    // one instead of overwriting each other from the value read here.
                    updatableFields["activeJourneySectionRank"] = FieldValue.increment(1)
                }
            }

            userJourneyRef.update(updatableFields)
                .await()
        }
    }
    return Result.success(Unit)
}
