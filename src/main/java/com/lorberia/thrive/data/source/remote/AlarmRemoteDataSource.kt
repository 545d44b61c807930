/*
 * Stores and reads user alarms in a Firestore collection, and returns every outcome as a Result
 * instead of throwing. Creating and updating an alarm each suspend until Firestore confirms the
 * write. Reading is a cold Flow that queries by uid and emits one Result each time it is
 * collected.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.alarm.AlarmEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.AlarmRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import javax.inject.Inject

class AlarmRemoteDataSource @Inject constructor() : AlarmRepo, FirebaseBaseRepository<AlarmEntity> {
    override val collectionRef: String = "userAlarms"
    override val firebaseResponseParser: FirebaseResponseParser<AlarmEntity> by lazy{
    FirebaseResponseParser(AlarmEntity::class.java)
    }

    override suspend fun createUserAlarm(entity: AlarmEntity): Result<Unit> = try {
            // document() with no path makes a reference with a generated id and no server call, so
            // the id can be copied into the entity and stored with it.
            val documentReference = firebaseCollection.document()
            entity.id = documentReference.id
            documentReference.set(entity).await()
            Result.success(Unit)
    } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
    }


    override suspend fun updateUserAlarm(userId: String, entity: AlarmEntity): Result<Unit> =
        try {
            // Only these three fields change, and the document is found by entity.id alone, since
            // userId is unused. A Firestore update fails if the document does not exist.
            firebaseCollection.document(entity.id.toString()).update(mapOf(
                "alarmActive" to entity.alarmActive,
                "timeHours" to entity.timeHours,
                "timeMinutes" to entity.timeMinutes,
            )).await()
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }

    override fun getUserAlarm(userId: String): Flow<Result<AlarmEntity>> = flow {
        Timber.d("Remote calls")
        val result = try {
            // This runs inside the try, so a throwing check becomes a failed Result.
            runNetworkCheck()
            val querySnapshot = firebaseCollection
                .whereEqualTo("uid", userId)
                .limit(1)
                .get(Source.DEFAULT)
                .await()
            // Only the first matching document is parsed
            val snapshot = querySnapshot.documents.firstOrNull()
                ?: throw AtomException.NoDocumentFound("")
            // If the parsed object is not an AlarmEntity, the cast throws and the catch below
            // turns it into a failure.
            Result.success(FirebaseResponseParserDeprecated.parseDocument(snapshot, AlarmEntity::class.java) as AlarmEntity)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
        // This is emitted outside the try, so exceptions thrown by the collector are not caught
        // here.
        emit(result)
    }
}
