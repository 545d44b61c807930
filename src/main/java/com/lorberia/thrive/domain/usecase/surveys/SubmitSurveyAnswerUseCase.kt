/*
 * Writes a user's survey answer and status inside a Firestore transaction by passing the
 * parameters to the repository's submitUserResponse. The transaction is the receiver of
 * runTransaction, and the base class gets the injected IO dispatcher.
 */
package com.lorberia.thrive.domain.usecase.surveys

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.domain.repository.UserSurveyResponseRepo
import com.lorberia.thrive.models.survey.SurveyStatus
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import com.lorberia.thrive.CurrentUserIdProvider

class SubmitSurveyAnswerUseCase @Inject constructor(
    private val repo: UserSurveyResponseRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : FirebaseTransactionUseCase<Unit, SubmitSurveyAnswerUseCase.Params>(coroutineDispatcher) {

    /**
     * When uid is not given, it defaults to the value of the current user id, read at construction time.
     */
    data class Params(
        val uid: String = CurrentUserIdProvider.getCurrentUserId(),
        val surveyId: String,
        val surveyAnswer: Map<String, Any>,
        val status: SurveyStatus
    ) : BaseUseCase.Parameters()

    override suspend fun Transaction.runTransaction(parameters: Params) {
        /**
         * with(repo) puts the repository's members in scope, so its Transaction extension can be
         * called on this transaction; arguments are passed as status, answer, uid, then survey id.
         */
        with(repo) { this@runTransaction.submitUserResponse(
            parameters.status,
            parameters.surveyAnswer,
            parameters.uid,
            parameters.surveyId
        ) }
    }
}
