/*
 * Writes one entity to a document that is picked by the caller inside the repository's collection,
 * then returns that same entity as a success.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

class FirebaseSetDocumentLambda(
    private val repository: FirebaseBaseRepository<*>,
    private val firebaseBaseModel: BaseEntity,
    private val queryBuilder: (CollectionReference) -> DocumentReference
) : suspend (CoroutineScope) -> Result<BaseEntity> {

    override suspend fun invoke(coroutineScope: CoroutineScope): Result<BaseEntity> {
        repository.runNetworkCheck()
        // set replaces the whole target document with the model. await suspends until the write
        // task finishes and rethrows the task's exception if it fails.
        repository.firebaseCollection
            .run(queryBuilder)
            .let { queryBasedDocumentReference ->
                queryBasedDocumentReference
                    .set(firebaseBaseModel)
                    .await()
            }

        // The returned value is the instance that was passed in, not data read back from the
        // server.
        return Result.success(firebaseBaseModel)
    }
}
