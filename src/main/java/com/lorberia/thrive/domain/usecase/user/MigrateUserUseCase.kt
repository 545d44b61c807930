/*
 * Wraps a caller-supplied suspend callback in a use case that is given the IO-qualified
 * dispatcher. When the callback completes normally, execute returns success. When it throws an
 * Exception, execute logs it with Timber and returns it as a failure instead of rethrowing.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import timber.log.Timber

class MigrateUserUseCase @Inject constructor(
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, MigrateUserUseCase.Params>(
    coroutineDispatcher
) {

    data class Params(
        val scheduleCreation: suspend () -> Unit
    ) : BaseUseCase.Parameters()

    override suspend fun execute(
        parameters: Params
    ): Result<Unit> = try {
        parameters.scheduleCreation()
        Result.success(Unit)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }
}
