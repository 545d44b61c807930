/*
 * Finds the user document by uid and adds article and meditation points to its two cohort statuses
 * in one update, writing a plain total when a status map is absent and a server-side increment
 * when it exists.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.FieldValue
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.ArticleCohortStatus
import com.lorberia.thrive.domain.model.user.MeditationCohortStatus
import kotlinx.coroutines.tasks.await

/**
 * Adds points to the user's articleCohortStatus.currentPoints and
 * meditationCohortStatus.currentPoints, creating the cohort status
 * fields if they do not already exist.
 */
internal suspend fun UserRemoteDataSource.addTaskPointsResult(
  uid: String,
  articlePoints: Int,
  meditationPoints: Int,
): Result<Unit> {
  // first() throws if no document matches the uid, so a user document must already exist.
  val document = firebaseCollection
    .whereEqualTo("uid", uid)
    .get()
    .await()
    .first()

  trackRemoteDocumentsFetched("addTaskPoints")

  val articleStatus = document["articleCohortStatus"]
  // A missing status gets the default currentPoints plus the new points (default plus 5 for 5
  // points) as a plain value, and the dotted path creates the map.
  val articleUpdate = if (articleStatus == null) {
    ArticleCohortStatus().currentPoints + articlePoints
  } else {
    FieldValue.increment(articlePoints.toLong())
  }

  val meditationStatus = document["meditationCohortStatus"]
  val meditationUpdate = if (meditationStatus == null) {
    MeditationCohortStatus().currentPoints + meditationPoints
  } else {
    FieldValue.increment(meditationPoints.toLong())
  }

  document.reference.update(
    mapOf(
      "articleCohortStatus.currentPoints" to articleUpdate,
      "meditationCohortStatus.currentPoints" to meditationUpdate,
    ),
  ).await()

  return Result.success(Unit)
}
