/*
 * Runs the callback supplied in the parameters and then reports success; any exception from the
 * callback reaches the caller uncaught.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.data.Result

class MigrateUserScheduleResult(
    private val parameters: MigrateUserUseCase.Params
) {

    suspend fun invoke(): Result.Success<Unit> {
        parameters.scheduleCreation()
        return Result.success(Unit)
    }
}
