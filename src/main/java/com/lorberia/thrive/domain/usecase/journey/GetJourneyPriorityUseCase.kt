/*
 * Reads a journey's priority from JourneyRepo and returns it wrapped in Result, either once or as
 * a stream. Both paths look the journey up by the id in Params. The one-shot path reduces the
 * repository flow to a single result. The flow path maps each emission and keeps loading and
 * failure states as they are.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.repository.JourneyRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

class GetJourneyPriorityUseCase @Inject constructor(
    private val journeyRepo: JourneyRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
): SuspendUseCase<Long, GetJourneyPriorityUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<Long> {
        return try {
            // When the reduced result has no data, requireNotNull throws, and the catch below
            // turns that into a failed Result instead of returning a null priority.
            Result.success(requireNotNull(journeyRepo.getJourneyById(parameters.journeyId).firstSuccessOrFailure().dataOrNull()).priority)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override fun executeWithFlow(parameters: Params): Flow<Result<Long>> {
        return journeyRepo.getJourneyById(parameters.journeyId).map {
            // Only a success is reshaped: the journey it carries is swapped for its priority. The
            // other states are rebuilt with the same meaning.
            when (it) {
                is Result.Loading.FromCache -> Result.loadingFromCache()
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(it.isCacheFetchSuccessful())
                is Result.Failure -> Result.failed(it.exception)
                is Result.Success -> Result.success(it.data.priority)
            }
        }
    }

    data class Params(
        val journeyId: String
    ) : BaseUseCase.Parameters()
}
