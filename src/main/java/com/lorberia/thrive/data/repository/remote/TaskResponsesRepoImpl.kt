/*
 * Reads and updates documents in the Firestore "taskResponses" collection, using the collection
 * handle and network check inherited from FirebaseBaseRepository. getAll queries by the uid field,
 * parses the snapshot into entities and wraps the outcome in Result. setUserPersonalDetails writes
 * userName inside a transaction the caller owns.
 */
package com.lorberia.thrive.data.repository.remote

import javax.inject.Inject
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.TaskResponsesEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.TaskResponsesRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Covers the unchecked cast of the parsed documents in getAll.
 */
@Suppress("UNCHECKED_CAST")
class TaskResponsesRepoImpl @Inject constructor() : TaskResponsesRepo,
    FirebaseBaseRepository<TaskResponsesEntity> {
    override val collectionRef: String = "taskResponses"

    override val firebaseResponseParser: FirebaseResponseParser<TaskResponsesEntity> by lazy {
        FirebaseResponseParser(TaskResponsesEntity::class.java)
    }

    companion object {
        const val UID = "uid"
        const val USERNAME = "userName"
    }

    override suspend fun getAll(uid: String): Result<List<TaskResponsesEntity>> {
        Timber.tag("Remote calls")

        // Any exception, including one from runNetworkCheck, becomes Result.failed instead of
        // propagating.
        return try {
            runNetworkCheck()
            // Source.DEFAULT asks the server first and may fall back to cached data when offline.
            val snapshot = firebaseCollection.whereEqualTo(UID, uid)
                .get(Source.DEFAULT)
                .await()

            Result.success(
                FirebaseResponseParserDeprecated.parseDocuments(
                    snapshot,
                    TaskResponsesEntity::class.java
                ) as List<TaskResponsesEntity>
            )
        } catch (exception: Exception) {
            Timber.e(exception)

            Result.failed(exception)
        }
    }

    /**
     * The update is only queued on the caller's transaction and is written when that transaction
     * commits.
     */
    override suspend fun Transaction.setUserPersonalDetails(
        id: String,
        userName: String
    ): Result<Transaction> {
        return try {
            val reference = firebaseCollection.document(id)
            // Firestore update fails for a missing document, so the id must already exist.
            this.update(reference, hashMapOf<String, Any>(USERNAME to userName))

            Result.success(this)
        } catch (exception: Exception) {
            Timber.e(exception)

            Result.failed(exception)
        }
    }
}
