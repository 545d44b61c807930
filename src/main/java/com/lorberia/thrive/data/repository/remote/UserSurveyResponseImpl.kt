/*
 * Reads and writes users' survey responses, kept in a local cache, a remote source and a Firestore
 * collection. The two read methods return flows that emit a cache-loading marker, the first local
 * result, a network-loading marker carrying whether the cache succeeded, then the first remote
 * result. Any error thrown in a flow becomes one failure item. The write methods are extensions on
 * a Firestore Transaction, so a caller must run them inside a transaction. Each returns that same
 * transaction on success, or logs and returns a failure.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.survey.UserSurveyResponseEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.data.source.local.UserSurveyResponseLocalDataSource
import com.lorberia.thrive.data.source.remote.UserSurveyResponseRemoteDataSource
import com.lorberia.thrive.domain.repository.UserSurveyResponseRepo
import com.lorberia.thrive.models.survey.SurveyStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject

class UserSurveyResponseImpl @Inject constructor(
    private val localDataSource: UserSurveyResponseLocalDataSource,
    private val remoteDataSource: UserSurveyResponseRemoteDataSource
) : UserSurveyResponseRepo, FirebaseBaseRepository<UserSurveyResponseEntity> {

    override val collectionRef: String
        get() = "userSurveysResponses"

    /**
     * Built on first use; it is given the entity class so documents can be mapped to
     * UserSurveyResponseEntity.
     */
    override val firebaseResponseParser: FirebaseResponseParser<UserSurveyResponseEntity> by lazy {
        FirebaseResponseParser(UserSurveyResponseEntity::class.java)
    }

    override suspend fun Transaction.createUserResponse(
        status: SurveyStatus,
        surveyAnswers: List<Map<String, Any>>,
        uid: String,
        surveyId: String
    ): Result<Transaction> = try {
        // A new random UUID is both the entity id and the document id, so each call adds a new
        // document even if one already exists for this uid and survey.
        val userSurveyResponseEntity = UserSurveyResponseEntity(
            uid,
            surveyId = surveyId,
            id = UUID.randomUUID().toString(),
            surveyAnswers = surveyAnswers,
            surveyStatus = status
        )

        set(
            firebaseCollection.document(userSurveyResponseEntity.id.toString()),
            userSurveyResponseEntity
        )

        // The same transaction is handed back so the caller can stage more writes on it.
        Result.success(this)
    } catch (e: Exception) {
        // Errors raised while staging the write are logged and returned as a failure, not thrown.
        Timber.e(e)
        Result.failed(e)
    }

    override fun getAllUserSurveyResponses(uid: String): Flow<Result<List<UserSurveyResponseEntity>>> {
        return flow<Result<List<UserSurveyResponseEntity>>> {
            emit(Result.loadingFromCache())
            val local = localDataSource.getAllUserSurveyResponses(uid).firstSuccessOrFailure()
            // An empty cache is not an error for a list: it is shown as an empty list. Any other
            // cache failure passes through unchanged.
            if (local is Result.Failure && local.exception is AtomException.CacheEmpty)
                emit(Result.Success(listOf()))
            else
                emit(local)

            // The flag tells whether cached data was already emitted, e.g. true after a cached
            // list loaded.
            emit(Result.loadingFromNetwork(local is Result.Success))
            // Only the first result of the remote flow is taken, so later remote updates are not
            // forwarded.
            val remote = remoteDataSource.getAllUserSurveyResponses(uid).firstSuccessOrFailure()
            emit(remote)
        }.catch { e ->
            emit(
                Result.failed(
                    exception = if (e is Exception) e else Exception(e)
                )
            )
        }
    }

    override fun getUserSurveyResponseBySurveyId(
        uid: String,
        surveyId: String
    ): Flow<Result<UserSurveyResponseEntity>> {
        return flow<Result<UserSurveyResponseEntity>> {
            emit(Result.loadingFromCache())
            val local = localDataSource.getUserSurveyResponseBySurveyId(
                uid = uid,
                surveyId = surveyId
            ).firstSuccessOrFailure()
            // Unlike the list method, an empty-cache failure is emitted here as it is.
            emit(local)

            emit(Result.loadingFromNetwork(local is Result.Success))
            val remote = remoteDataSource.getUserSurveyResponseBySurveyId(
                surveyId = surveyId,
                uid = uid
            ).firstSuccessOrFailure()
            emit(remote)
        }.catch { e ->
            emit(
                Result.failed(
                    exception = if (e is Exception) e else Exception(e)
                )
            )
        }

    }

    override suspend fun Transaction.submitUserResponse(
        status: SurveyStatus,
        surveyAnswer: Map<String, Any>,
        uid: String,
        surveyId: String
    ): Result<Transaction> = try {
        // This lookup is a plain query, not a transaction read. limit(1) means that if several
        // documents match, only the first one is used.
        val docSnapshot = firebaseCollection
            .whereEqualTo("uid", uid)
            .whereEqualTo("surveyId", surveyId)
            .limit(1)
            .get()
            .await()

        if (docSnapshot.documents.isEmpty()) {
            // No record yet for this survey: create one holding this answer
            val userSurveyResponseEntity = UserSurveyResponseEntity(
                uid,
                surveyId = surveyId,
                id = UUID.randomUUID().toString(),
                surveyAnswers = listOf(surveyAnswer),
                surveyStatus = status
            )
            set(
                firebaseCollection.document(userSurveyResponseEntity.id.toString()),
                userSurveyResponseEntity
            )
        } else {
            val snapshot = docSnapshot.documents.first()
            val ref = snapshot.reference

            // Append the answer to a copy of the stored answers
            val surveyAnswers = (get(ref).get("surveyAnswers") as List<*>).toMutableList()
            surveyAnswers.add(surveyAnswer)

            // The whole answers list is rewritten along with the status, e.g. 2 stored answers
            // plus this one writes 3.
            update(
                ref, mapOf(
                    "surveyStatus" to status,
                    "surveyAnswers" to surveyAnswers
                )
            )
        }

        Result.success(this)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    override suspend fun Transaction.updateSurveyStatus(
        status: SurveyStatus,
        id: String
    ): Result<Transaction> = try {
        // Only the status field changes. id is the document id, which the create paths set to the
        // entity's UUID.
        update(
            firebaseCollection.document(id), mapOf("surveyStatus" to status)
        )
        Result.success(this)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }
}
