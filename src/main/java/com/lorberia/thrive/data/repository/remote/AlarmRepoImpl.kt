/*
 * Keeps the user's alarm in shared preferences through the SharedPrefManager singleton and reports
 * each outcome as a Result. Create and update both save the given entity, log any exception with
 * Timber and turn it into a failed Result. Reading returns a cold flow that emits exactly one
 * Result per collection. The collection name and parser fill the members required by
 * FirebaseBaseRepository.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.alarm.AlarmEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.data.source.local.AlarmLocalDataSource
import com.lorberia.thrive.data.source.remote.AlarmRemoteDataSource
import com.lorberia.thrive.domain.repository.AlarmRepo
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class AlarmRepoImpl @Inject constructor(
    private val localDataSource: AlarmLocalDataSource,
    private val remoteDataSource: AlarmRemoteDataSource
) : AlarmRepo, FirebaseBaseRepository<AlarmEntity> {

    /**
     * Collection name that FirebaseBaseRepository requires implementers to supply.
     */
    override val collectionRef: String = "userAlarms"

    /**
     * Built on first access and then reused; it is bound to AlarmEntity.
     */
    override val firebaseResponseParser: FirebaseResponseParser<AlarmEntity> by lazy {
        FirebaseResponseParser(AlarmEntity::class.java)
    }

    override suspend fun createUserAlarm(entity: AlarmEntity): Result<Unit> {
        return try {
            // saveAlarm returns Unit, so success carries no data; an exception from getInstance or
            // saveAlarm is logged and returned as a failure.
            Result.success(SharedPrefManager.getInstance().saveAlarm(entity))
        } catch (exception: Exception) {
            Timber.e(exception)
            Result.failed(exception)
        }
    }

    override suspend fun updateUserAlarm(userId: String, entity: AlarmEntity): Result<Unit> {
        return try {
            // userId is ignored, so this does the same as createUserAlarm.
            Result.success(SharedPrefManager.getInstance().saveAlarm(entity))
        } catch (exception: Exception) {
            Timber.e(exception)
            Result.failed(exception)
        }
    }

    // The alarm is read from shared preferences when the flow is collected; userId is not used.
    override fun getUserAlarm(userId: String): Flow<Result<AlarmEntity>> {
        return flow {
            val results = SharedPrefManager.getInstance().getAlarm()
            // A null read emits a Failure holding a message-less Exception and ends the flow, so
            // the collector gets only that one value.
            if (results == null) {
                emit(Result.Failure(Exception()))
                return@flow
            }
            emit(
                try {
                    Result.success(results)
                } catch (
                    exception: Exception
                ) {
                    Timber.e(exception)
                    Result.failed(exception)
                }
            )
        }
    }

}
