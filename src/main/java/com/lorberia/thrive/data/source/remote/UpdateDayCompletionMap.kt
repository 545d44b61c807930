/*
 * Merges new per-day completion values into a user's stored day completion map and writes the
 * result back. The user's progress document is fetched by uid from the server and read as a
 * UserProgressMetaDataEntity. Its map is combined with the incoming one through
 * UserProgressRepo.getMergedDayCompletionMap, then flattened and written together with
 * lastUpdatedMs. When no document matches, nothing is written and Success is still returned.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.data.entity.user.flattenedData
import com.lorberia.thrive.domain.repository.UserProgressRepo
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Source
import kotlinx.coroutines.tasks.await

internal suspend fun UserProgressRemoteDataSource.updateDayCompletionMap(
    uid: String, dayCompletionMap: Map<String, Map<String, Float>>
): Result.Success<Unit> {
    // Source.SERVER forces a fresh read, so the merge starts from the stored map rather than from
    // a cached copy.
    val docSnapshot: DocumentSnapshot? =
        firebaseCollection.whereEqualTo(UID, uid).get(Source.SERVER).await().documents.firstOrNull()
    docSnapshot?.let { document ->
        trackRemoteDocumentsFetched("updateDayCompletionMap")
        val metaDataEntity: UserProgressMetaDataEntity? = document.toObject(
            UserProgressMetaDataEntity::class.java
        )
        // A document that cannot be mapped, or that has no map yet, is treated as empty, so the
        // merge still runs.
        val oldDayCompletionMap: Map<String, Map<String, Float>> = metaDataEntity?.dayCompletionMap ?: emptyMap()
        val updatedDayCompletionMap: Map<String, Map<String, Float>> =
            UserProgressRepo.getMergedDayCompletionMap(dayCompletionMap, oldDayCompletionMap)
        val lastUpdatedMs: Long = System.currentTimeMillis()
        val dataMap: MutableMap<String, Any> = mutableMapOf("lastUpdatedMs" to lastUpdatedMs)
        dataMap.putAll(updatedDayCompletionMap.flattenedData())
        // Firestore update changes only the listed fields and keeps the rest of the document.
        document.reference.update(dataMap).await()
    }
    return Result.success(Unit)
}
