/*
 * Reads a user's survey responses from the Firestore collection "userSurveysResponses" by running
 * firebaseCacheQuery with uid filters. The class supplies the base repository's collection name
 * and entity parser. Each read wraps its single query result in a cold Flow that emits exactly
 * once per collection.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.survey.UserSurveyResponseEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.data.repository.firebaseCacheQuery
import com.lorberia.thrive.domain.repository.UserSurveyResponseRepo
import com.lorberia.thrive.models.survey.SurveyStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class UserSurveyResponseLocalDataSource @Inject constructor() : UserSurveyResponseRepo,
    FirebaseBaseRepository<UserSurveyResponseEntity> {

    /**
     * Collection name supplied to the base repository, recomputed as the same constant on each
     * read.
     */
    override val collectionRef: String
        get() = "userSurveysResponses"
    /**
     * Built on first access and then reused, so the parser for UserSurveyResponseEntity is created
     * at most once per instance.
     */
    override val firebaseResponseParser: FirebaseResponseParser<UserSurveyResponseEntity> by lazy {
        FirebaseResponseParser(UserSurveyResponseEntity::class.java)
    }

    override suspend fun Transaction.createUserResponse(
        status: SurveyStatus,
        surveyAnswers: List<Map<String, Any>>,
        uid: String,
        surveyId: String
    ): Result<Transaction> {
        TODO("Not yet implemented")
    }

    override suspend fun Transaction.updateSurveyStatus(
        status: SurveyStatus,
        id: String
    ): Result<Transaction> {
        TODO("Not yet implemented")
    }

    override suspend fun Transaction.submitUserResponse(
        status: SurveyStatus,
        surveyAnswer: Map<String, Any>,
        uid: String,
        surveyId: String
    ): Result<Transaction> {
        TODO("Not yet implemented")
    }

    /**
     * Filters only on uid, so the list holds every response stored for that user, in whatever
     * order the query yields.
     */
    override fun getAllUserSurveyResponses(uid: String): Flow<Result<List<UserSurveyResponseEntity>>> {
        return flow {
            // Emits the cached result; the remote refresh is started by firebaseCacheQuery
            this.emit(firebaseCacheQuery<List<UserSurveyResponseEntity>, UserSurveyResponseEntity>(UserSurveyResponseEntity::class.java) {
                whereEqualTo("uid", uid)
            })
        }
    }

    override fun getUserSurveyResponseBySurveyId(
        uid: String,
        surveyId: String
    ): Flow<Result<UserSurveyResponseEntity>> {
        return flow {
            this.emit(firebaseCacheQuery<UserSurveyResponseEntity, UserSurveyResponseEntity>(UserSurveyResponseEntity::class.java) {
                // Both fields must match, and limit(1) fetches at most one document; with
                // duplicate responses for one survey, the query fixes no order for which one is
                // returned.
                whereEqualTo("uid", uid)
                    .whereEqualTo("surveyId", surveyId)
                    .limit(1)
            })
        }
    }
}
