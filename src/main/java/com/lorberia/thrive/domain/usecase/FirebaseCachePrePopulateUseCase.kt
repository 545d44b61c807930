/*
 * Fills the journey cache from remote when its first result looks unpopulated. It reads the first
 * result of the journey use case's flow and judges it: missing data, an empty list or at most one
 * distinct title counts as unpopulated. In that case it goes on to read the same flow's first
 * success or failure from remote. Any exception is logged and returned as a failed Result.
 */
package com.lorberia.thrive.domain.usecase

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.consumeFirst
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailureFromRemote
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.usecase.journey.GetAllAvailableJourneysUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

class FirebaseCachePrePopulateUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val getAllAvailableJourneysUseCase: GetAllAvailableJourneysUseCase
) : SuspendUseCase<Unit, FirebaseCachePrePopulateUseCase.Params>(dispatcher) {

    override suspend fun execute(parameters: Params): Result<Unit> {
        return try {
            val resultFlow =
                getAllAvailableJourneysUseCase.invokeWithFlow(GetAllAvailableJourneysUseCase.Params())

            val journeysModel = resultFlow.consumeFirst()
            val modelsList = journeysModel.dataOrNull()
            // The cache counts as populated only when it holds journeys with more than one distinct title.
            val isSyncNeeded = modelsList == null || modelsList.isEmpty() || modelsList.groupBy {
                it.title
            }.size <= 1
            if (isSyncNeeded) {
                resultFlow.firstSuccessOrFailureFromRemote().requireData()
            }
            // Success is returned whether or not a remote sync ran.
            Result.success(Unit)
        } catch (exception: Exception) {
            Timber.e(exception)
            Result.failed(exception)
        }
    }

    class Params : BaseUseCase.Parameters()
}
