/*
 * Reads a user's survey responses from a Firestore collection and returns each read as a flow that
 * emits a single Result. Each read first runs a network check, then queries by uid (and surveyId
 * for the single lookup) and parses the documents into entities. Any exception is logged and
 * wrapped as a failed Result, so errors never escape the flow. On success a fetch metric is
 * recorded before the value is emitted.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.survey.UserSurveyResponseEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.UserSurveyResponseRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import com.lorberia.thrive.models.survey.SurveyStatus
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class UserSurveyResponseRemoteDataSource @Inject constructor() :
    UserSurveyResponseRepo, FirebaseBaseRepository<UserSurveyResponseEntity> {

    /**
     * Collection name required by the FirebaseBaseRepository contract; the queries below filter
     * its documents on the "uid" and "surveyId" fields.
     */
    override val collectionRef: String = "userSurveysResponses"

    /**
     * Built lazily, so the parser is only created the first time this property is read.
     */
    override val firebaseResponseParser: FirebaseResponseParser<UserSurveyResponseEntity> by lazy {
        FirebaseResponseParser(UserSurveyResponseEntity::class.java)
    }

    override suspend fun Transaction.createUserResponse(status: SurveyStatus, surveyAnswers: List<Map<String, Any>>, uid: String, surveyId: String): Result<Transaction> {
        TODO("Not yet implemented")
    }

    /**
     * Cold flow: every new collector re-runs the query and receives exactly one Result, never a
     * Loading state.
     */
    override fun getAllUserSurveyResponses(uid: String): Flow<Result<List<UserSurveyResponseEntity>>> = flow {
        Timber.d("Remote calls")
        val result: Result<List<UserSurveyResponseEntity>> = try {
            // Called inside the try, so anything it throws becomes Result.failed instead of
            // escaping the flow.
            runNetworkCheck()

            // Source.DEFAULT asks the server first and falls back to cached data when offline;
            // await suspends until the task completes.
            val querySnapshot = firebaseCollection.whereEqualTo("uid", uid).get(Source.DEFAULT).await()

            // The cast is unchecked because element types are not verified at runtime, so a
            // mismatched element would only fail later, where it is used.
            @Suppress("UNCHECKED_CAST")
            val userSurveyResponseEntities = FirebaseResponseParserDeprecated.parseDocuments(querySnapshot, UserSurveyResponseEntity::class.java) as List<UserSurveyResponseEntity>

            // A query with no matches still succeeds here, with an empty list.
            Result.success(userSurveyResponseEntities)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }

        // Only success records a metric, with the document count; for example, three parsed
        // responses report 3.
        when (result) {
            is Result.Success -> trackRemoteDocumentsFetched("getAllUserSurveyResponses", result.data.size)
            is Result.Failure -> Unit
            is Result.Loading.FromNetwork -> Unit
            is Result.Loading.FromCache -> Unit
        }
        emit(result)
    }

    override fun getUserSurveyResponseBySurveyId(uid: String, surveyId: String): Flow<Result<UserSurveyResponseEntity>> = flow {
        Timber.d("Remote calls")
        val result: Result<UserSurveyResponseEntity> = try {
            runNetworkCheck()

            // limit(1) keeps one match; if several documents share this uid and surveyId, the
            // first one returned is used.
            val querySnapshot = firebaseCollection.whereEqualTo("uid", uid)
                .whereEqualTo("surveyId", surveyId)
                .limit(1).get(Source.DEFAULT).await()
            // No match becomes NoDocumentFound, which the catch below turns into a failed Result.
            val document = querySnapshot.documents.firstOrNull()
                ?: throw AtomException.NoDocumentFound("")

            Result.success(FirebaseResponseParserDeprecated.parseDocument(document, UserSurveyResponseEntity::class.java) as UserSurveyResponseEntity)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }

        // The Loading branches keep the when exhaustive, though the try block only yields Success
        // or Failure.
        emit(
            when (result) {
                is Result.Success -> {
                    // Unlike the list query, no document count is passed to the metric here.
                    trackRemoteDocumentsFetched("getUserSurveyResponseBySurveyId")
                    result
                }
                is Result.Failure -> result
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        )
    }

    override suspend fun Transaction.submitUserResponse(
        status: SurveyStatus,
        surveyAnswer: Map<String, Any>,
        uid: String,
        surveyId: String,
    ): Result<Transaction> {
        TODO("Not yet implemented")
    }

    override suspend fun Transaction.updateSurveyStatus(status: SurveyStatus, id: String): Result<Transaction> {
        TODO("Not yet implemented")
    }
}
