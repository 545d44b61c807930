/*
 * Runs a caller-supplied suspend action and turns its outcome into a Result, handing the IO
 * dispatcher to SuspendUseCase. The Result is success with Unit when the action returns, or failed
 * with the exception after logging it when it throws.
 */
package com.lorberia.thrive.domain.usecase.userprogress

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

class MigrateUserProgressUseCase @Inject constructor(
       @IoDispatcher private val coroutineDispatcher: CoroutineDispatcher
): SuspendUseCase<Unit, MigrateUserProgressUseCase.Params>(
    coroutineDispatcher
) {
    override suspend fun execute(parameters: Params): Result<Unit> {
        return try {
            parameters.scheduleCreation()
            Result.success(Unit)
        } catch (exception: Exception) {
            Timber.e(exception)
            Result.failed(exception)
        }
    }

    /**
     * The lambda holds all of the migration work; this class adds only the error handling around
     * it.
     */
    data class Params(val scheduleCreation: suspend () -> Unit) : BaseUseCase.Parameters()
}
