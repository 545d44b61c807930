/*
 * Asks UserProgressRepo to store a multiplier for a uid and offset. On a Success result it also
 * saves the multiplier in shared preferences under CURRENT_MULTIPLIER. Loading and Success results
 * both end as success with Unit, and a Failure result is returned unchanged. Any thrown exception
 * is logged and wrapped as failed.
 */
package com.lorberia.thrive.domain.usecase.userprogress

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.repository.UserProgressRepo
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

class SetMultiplierUseCase @Inject constructor(
    internal val userProgressRepo: UserProgressRepo,
    @IoDispatcher private val coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, SetMultiplierUseCase.Params>(
    coroutineDispatcher
) {
    override suspend fun execute(parameters: Params): Result<Unit> {
        return try {

            val result = userProgressRepo.setMultiplier(parameters.uid, parameters.offset, parameters.multiplier)
            // The when only chooses side effects and the early return; its value passes through
            // dataOrNull and is discarded, so loading results also fall through to success.
            when(result) {
                is Result.Loading.FromCache -> Result.loadingFromCache()
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                is Result.Success -> {
                    // The preference is written only after the repo reports success, so a failed
                    // or still-loading store leaves the saved multiplier as it was.
                    SharedPrefManager.getInstance().saveFloat("CURRENT_MULTIPLIER", parameters.multiplier)
                    result
                }
                is Result.Failure -> return result
            }.dataOrNull()

            // Returns success unless the repo reports a failure or setMultiplier throws.
            return Result.success(Unit)
        } catch (exception: Exception) {
            Timber.e(exception)
            Result.failed(exception)
        }
    }

    data class Params(val uid: String, val offset: Int, val multiplier: Float) : BaseUseCase.Parameters()
}
