/*
 * Stores an entity as the value at a field path inside one document of the repository's
 * collection, returning that entity once the write completes.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.coroutines.tasks.await

internal suspend fun FirebaseBaseRepository<*>.firebaseUpdateModelResult(
    firebaseBaseModel: BaseEntity,
    queryBuilder: CollectionReference.() -> DocumentReference,
    fieldPath: String,
): Result<BaseEntity> {
    runNetworkCheck()

    firebaseCollection
        .queryBuilder()
        .update(fieldPath, firebaseBaseModel)
        .await()

    // The input entity is returned as is, not read back from the server.
    return Result.success(firebaseBaseModel)
}
