/*
 * Looks up the user's document by uid, then merges the anchor and location lists into its
 * customAnchors and customLocations arrays in one update.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.FieldValue
import com.lorberia.thrive.data.Result
import kotlinx.coroutines.tasks.await

/**
 * Adds the given anchors and locations to the user's custom ritual lists.
 */
internal suspend fun UserRemoteDataSource.addCustomRitualParametersResult(
  uid: String,
  anchors: List<String>,
  locations: List<String>,
): Result<Unit> {
  val query = firebaseCollection
    .whereEqualTo("uid", uid)
    .limit(1)
    .get()
    .await()
  val documentRef = query.documents.firstOrNull()?.reference

  // If no document matches, the update is skipped and success is still returned; arrayUnion adds
  // only values not already in each array.
  documentRef?.update(
    mapOf(
      "customAnchors" to FieldValue.arrayUnion(*anchors.toTypedArray()),
      "customLocations" to FieldValue.arrayUnion(*locations.toTypedArray()),
    ),
  )?.await()

  return Result.success(Unit)
}
