/*
 * Declares survey response storage. Its three writes are Transaction extensions that return the
 * Transaction in a Result, so they can be combined with other writes in one Firestore transaction.
 * Its two reads expose responses as Flows, either all of a user's responses or one per survey.
 */
package com.lorberia.thrive.domain.repository

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.survey.UserSurveyResponseEntity
import com.lorberia.thrive.models.survey.SurveyStatus
import kotlinx.coroutines.flow.Flow

interface UserSurveyResponseRepo {

    /**
     * Takes a list of answer maps, while submitUserResponse takes a single map.
     */
    suspend fun Transaction.createUserResponse(
        status: SurveyStatus,
        surveyAnswers: List<Map<String, Any>>,
        uid: String,
        surveyId: String
    ): Result<Transaction>

    suspend fun Transaction.submitUserResponse(
        status: SurveyStatus,
        surveyAnswer: Map<String, Any>,
        uid: String,
        surveyId: String
    ): Result<Transaction>

    suspend fun Transaction.updateSurveyStatus(
        status: SurveyStatus,
        id: String
    ): Result<Transaction>

    fun getAllUserSurveyResponses(uid: String): Flow<Result<List<UserSurveyResponseEntity>>>

    fun getUserSurveyResponseBySurveyId(
        uid: String,
        surveyId: String
    ): Flow<Result<UserSurveyResponseEntity?>>


    companion object {
        const val USER_SURVEY_RESPONSES = "userSurveysResponses"
        const val FIELD_SURVEY_STATUS = "surveyStatus"
        const val FIELD_SURVEY_ID = "surveyId"
        const val FIELD_SURVEY_ANSWERS = "surveyAnswers"
        const val FIELD_UID = "uid"
    }
}
