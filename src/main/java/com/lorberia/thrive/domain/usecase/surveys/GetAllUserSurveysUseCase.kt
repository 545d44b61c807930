/*
 * Turns a user's stored survey responses into domain models, offered either as a stream of states
 * or as one awaited result. executeWithFlow asks the repository for the responses of the user
 * named in Params and maps each emitted state one for one, converting only the success payload
 * from entities to models. execute is built on that same flow. The dispatcher is passed straight
 * to the SuspendUseCase base.
 */
package com.lorberia.thrive.domain.usecase.surveys

import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.survey.UserSurveyResponseEntity
import com.lorberia.thrive.data.entity.survey.toModel
import com.lorberia.thrive.domain.repository.UserSurveyResponseRepo
import com.lorberia.thrive.models.survey.UserSurveyResponseModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.data.firstSuccessOrFailure

@StabilityInferred(parameters = 0)
class GetAllUserSurveysUseCase @Inject constructor(
    private val repo: UserSurveyResponseRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<List<UserSurveyResponseModel>, GetAllUserSurveysUseCase.Params>(coroutineDispatcher) {

    /**
     * The default uid is read from CurrentUserIdProvider each time Params is built without an
     * argument, so a Params made earlier keeps the id current at that moment.
     */
    @StabilityInferred(parameters = 0)
    data class Params(
        val uid: String = CurrentUserIdProvider.getCurrentUserId()
    ) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<List<UserSurveyResponseModel>> {
        /**
         * Reduces the mapped flow to one Result with firstSuccessOrFailure, so execute
         * and executeWithFlow share the same mapping.
         */
        return executeWithFlow(parameters).firstSuccessOrFailure(true)
    }

    /**
     * Loading states are rebuilt through the Result factories instead of being passed on, because
     * the payload type changes from entity list to model list. FromNetwork keeps its
     * isCacheFetchSuccessful flag. An empty list still succeeds, as an empty model list, and a
     * failure keeps its original exception.
     */
    override fun executeWithFlow(parameters: Params): Flow<Result<List<UserSurveyResponseModel>>> {
        return repo.getAllUserSurveyResponses(
            uid = parameters.uid
        ).map { result ->
            when (result) {
                is Result.Loading.FromCache -> Result.loadingFromCache()
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(
                    result.isCacheFetchSuccessful
                )
                is Result.Success -> Result.success(
                    result.data.map(UserSurveyResponseEntity::toModel)
                )
                is Result.Failure -> Result.failed(result.exception)
            }
        }
    }
}
