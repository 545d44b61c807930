/*
 * Saves one user's survey response through the repository inside a Firestore transaction. Params
 * carries a single UserSurveyResponseModel. runTransaction unpacks its status, uid and survey id,
 * and converts each answer to a map with getEntityMap. It then passes all of these to
 * createUserResponse.
 */
package com.lorberia.thrive.domain.usecase.surveys

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.domain.repository.UserSurveyResponseRepo
import com.lorberia.thrive.models.survey.UserSurveyResponseModel
import com.lorberia.thrive.models.survey.getEntityMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class CreateSurveyResponseUseCase @Inject constructor(
    private val repo: UserSurveyResponseRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : FirebaseTransactionUseCase<Unit, CreateSurveyResponseUseCase.Params>(coroutineDispatcher) {

    override suspend fun Transaction.runTransaction(parameters: Params) {
        // with(repo) puts the repo in scope alongside the enclosing Transaction receiver, so
        // createUserResponse can be resolved against either.
        with(repo) {
            createUserResponse(
                status = parameters.responseModel.surveyStatus,
                surveyAnswers = parameters.responseModel.surveyAnswers.map { it.getEntityMap() },
                uid = parameters.responseModel.uid,
                surveyId = parameters.responseModel.surveyId
            )
        }
    }

    data class Params(val responseModel: UserSurveyResponseModel) : BaseUseCase.Parameters()
}
