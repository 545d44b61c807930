/*
 * Counts how many meditations a user has done by loading their progress metadata through
 * GetUserProgressMetaDataUseCase and summing meditations() over every entry of its day completion
 * map. A no-internet failure is first reported to ThriveApplication, and the result is then
 * unwrapped with requireData. Anything thrown along the way is logged and returned as a failed
 * Result instead of propagating.
 */
package com.lorberia.thrive.domain.usecase.userprogress

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.user.meditations
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

class GetNumberOfMeditationsDoneUseCase @Inject constructor(
    private val getUserProgressMetaDataUseCase: GetUserProgressMetaDataUseCase,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Int, GetNumberOfMeditationsDoneUseCase.Params>(coroutineDispatcher) {

    override suspend fun execute(parameters: Params): Result<Int> {
        return try {
            var noOfMeditations = 0
            val meditationProgressResult = getUserProgressMetaDataUseCase(parameters = GetUserProgressMetaDataUseCase.Params(parameters.uid))
            // A missing connection is reported to the application before the result is unwrapped
            if (meditationProgressResult is Result.Failure &&
                meditationProgressResult.exception == AtomException.NoInternetException
            ) {
                ThriveApplication.handleException(AtomException.NoInternetException)
            }
            val userProgress = meditationProgressResult.requireData()
            // Adds up the per-day counts: days holding 2 and 3 meditations give 5, and an empty
            // map gives 0.
            userProgress.dayCompletionMap.values.forEach {
                noOfMeditations += it.meditations()
            }
            Result.success(noOfMeditations)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    data class Params(val uid: String) : BaseUseCase.Parameters()
}
