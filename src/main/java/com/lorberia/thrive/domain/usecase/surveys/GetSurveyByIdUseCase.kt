/*
 * Loads one survey by id and converts it to a SurveyModel, offered as a flow of states or as a
 * single result. The repository flow is first wrapped by orNoDocument with a label naming the
 * survey, and then each state is carried across with only the success payload converted. execute
 * reads that same flow.
 */
package com.lorberia.thrive.domain.usecase.surveys

import com.lorberia.thrive.data.orNoDocument
import androidx.compose.runtime.internal.StabilityInferred
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.survey.toModel
import com.lorberia.thrive.domain.repository.SurveysRepo
import com.lorberia.thrive.models.survey.SurveyModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.lorberia.thrive.data.firstSuccessOrFailureFromRemote

@StabilityInferred(parameters = 0)
class GetSurveyByIdUseCase @Inject constructor(
    private val repo: SurveysRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<SurveyModel, GetSurveyByIdUseCase.Params>(coroutineDispatcher) {

    /**
     * surveyId has no default, so every caller must supply it. It is used both for the lookup and
     * in the orNoDocument label.
     */
    @StabilityInferred(parameters = 0)
    data class Params(
        val surveyId: String
    ) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<SurveyModel> {
        /**
         * Collapses the flow below into a single Result, the server's answer (the repository's flow opens with
         * a cache-loading state, which would end a cache-sensitive wait before any survey is read), so both
         * entry points apply the same conversion.
         */
        return executeWithFlow(parameters).firstSuccessOrFailureFromRemote()
    }

    override fun executeWithFlow(parameters: Params): Flow<Result<SurveyModel>> {
        // For surveyId "s1" the label is "survey s1". orNoDocument is applied before map, so the
        // mapping sees its output rather than the raw repository flow. The when has no else branch
        // and is used as a value, so each Result kind needs its own branch here.
        return repo.getSurveyById(surveyId = parameters.surveyId).orNoDocument("survey ${parameters.surveyId}")
            .map { result ->
                when(result) {
                    is Result.Loading.FromCache -> Result.loadingFromCache()
                    is Result.Loading.FromNetwork -> Result.loadingFromNetwork(
                        result.isCacheFetchSuccessful
                    )
                    is Result.Success -> Result.success(result.data.toModel())
                    is Result.Failure -> Result.failed(result.exception)
                }
            }
    }

}
