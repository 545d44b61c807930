/*
 * Serves one user's alarm from the Firestore "userAlarms" collection, answering from the local
 * cache while a server fetch runs alongside it. getUserAlarm launches fetchRemoteAlarm on the
 * application scope, then reads the cache and emits a single Result. Both paths filter on "uid",
 * take at most one document and map it to AlarmEntity. The flow does not wait for the remote
 * fetch, so its emission shows whatever the cache held at the moment of the read.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.alarm.AlarmEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.AlarmRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class AlarmLocalDataSource @Inject constructor() : AlarmRepo, FirebaseBaseRepository<AlarmEntity> {

    override val firebaseResponseParser: FirebaseResponseParser<AlarmEntity> by lazy {
        FirebaseResponseParser(AlarmEntity::class.java)
    }

    override val collectionRef: String = "userAlarms"

    override suspend fun createUserAlarm(entity: AlarmEntity): Result<Unit> {
        TODO("Not yet implemented")
    }

    override suspend fun updateUserAlarm(userId: String, entity: AlarmEntity): Result<Unit> {
        TODO("Not yet implemented")
    }

    override fun getUserAlarm(userId: String): Flow<Result<AlarmEntity>> = flow {
        // Refresh the Firestore cache from the server in the background; only the cached copy is emitted
        ThriveApplication.applicationScope.launch(Dispatchers.Default) {
            Timber.d("Remote calls")
            // Errors from the background fetch are only logged here and never reach the flow's
            // collector.
            try {
                fetchRemoteAlarm(userId)
            } catch (e: Exception) {
                Timber.e(e)
                Result.failed<AlarmEntity>(e)
            }
        }
        // Source.CACHE reads only local data. A user with nothing cached yet gets an empty
        // snapshot, even if the background fetch later succeeds.
        val snapshot = firebaseCollection
            .whereEqualTo("uid", userId)
            .limit(1)
            .get(Source.CACHE)
            .await()
        // An empty snapshot becomes a CacheEmpty failure instead of an exception.
        val result: Result<AlarmEntity> = if (snapshot.isEmpty) {
            Result.failed(AtomException.CacheEmpty)
        } else {
            // A parse or cast failure is caught and emitted as a failed Result.
            try {
                parseAlarmDocument(snapshot)
            } catch (e: Exception) {
                Timber.e(e)
                Result.failed(e)
            }
        }
        emit(result)
    }


    private suspend fun fetchRemoteAlarm(userId: String): Result<AlarmEntity> {
        // The network check runs before the query, so any exception it throws ends the fetch
        // early.
        runNetworkCheck()
        // Source.DEFAULT asks the server first. If no document matches, it throws NoDocumentFound
        // instead of returning a failure.
        return firebaseCollection
            .whereEqualTo("uid", userId)
            .limit(1)
            .get(Source.DEFAULT)
            .await()
            .documents.firstOrNull()?.let {
                val responseBody = FirebaseResponseParserDeprecated.parseDocument(
                    it,
                    AlarmEntity::class.java
                ) as AlarmEntity
                Result.success(responseBody)
            } ?: throw AtomException.NoDocumentFound("")
    }

    /**
     * Called only after the isEmpty check, so the CacheEmpty throw below is reached only if the
     * snapshot has no documents.
     */
    private fun parseAlarmDocument(document: QuerySnapshot): Result<AlarmEntity> {
        return document.documents.firstOrNull()?.let {
            val responseBody = FirebaseResponseParserDeprecated.parseDocument(
                it,
                AlarmEntity::class.java
            ) as AlarmEntity
            Result.success(responseBody)
        } ?: throw AtomException.CacheEmpty
    }

}
