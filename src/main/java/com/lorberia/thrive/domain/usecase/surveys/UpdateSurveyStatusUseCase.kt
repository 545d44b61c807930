/*
 * Sets the status of a user's survey response inside a Firestore transaction. The response for the
 * user and survey is read as a flow of Result values. Each success carrying an id triggers a
 * status write through the repository's transaction extension. Loading results are ignored, and
 * failures other than an empty cache are thrown. The inner flow is collected at once, so the call
 * returns only when the source flow completes.
 */
package com.lorberia.thrive.domain.usecase.surveys

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.FirebaseTransactionUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.survey.UserSurveyResponseEntity
import com.lorberia.thrive.domain.repository.UserSurveyResponseRepo
import com.lorberia.thrive.models.survey.SurveyStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.collect
import javax.inject.Inject
import com.lorberia.thrive.CurrentUserIdProvider

class UpdateSurveyStatusUseCase @Inject constructor(
    private val repo: UserSurveyResponseRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : FirebaseTransactionUseCase<Unit, UpdateSurveyStatusUseCase.Params>(coroutineDispatcher) {

    data class Params(
        val uid: String = CurrentUserIdProvider.getCurrentUserId(),
        val surveyId: String,
        val status: SurveyStatus
    ) : BaseUseCase.Parameters()

    override suspend fun Transaction.runTransaction(parameters: Params) {
        /**
         * The transaction is kept in a local because inside the flow builder `this` is the
         * FlowCollector, and the Success branch still needs the transaction.
         */
        val transaction = this
        val userSurveyResponseBySurveyId =
            repo.getUserSurveyResponseBySurveyId(parameters.uid, parameters.surveyId)
        /**
         * This flow is only built and collected here; emissions are not returned to the
         * caller, since the function returns Unit.
         */
        flow<Result<UserSurveyResponseEntity?>> {
            // Results are handled in the order they arrive, so the status can be written more than
            // once if several successes carry an id.
            userSurveyResponseBySurveyId.collect { result ->
                when (result) {
                    is Result.Loading.FromCache -> {}
                    is Result.Loading.FromNetwork -> {
                        result.isCacheFetchSuccessful()
                    }
                    is Result.Failure -> {
                        // Errors other than an empty cache abort the transaction
                        if (result.exception != AtomException.CacheEmpty) {
                            // This value is thrown so the caller sees the failure.
                            throw result.exception
                        }
                        // An empty cache is not fatal: the failure is emitted and collection goes
                        // on with later results.
                        emit(result)
                    }
                    is Result.Success -> {
                        // The update runs only when both the data and its id are non-null. For
                        // example, a Success with null data is only emitted.
                        result.data?.id?.let { id ->
                            with(repo) { transaction.updateSurveyStatus(parameters.status, id.toString()) }
                        }
                        emit(result)
                    }
                }
            }
        }.collect()
    }
}
