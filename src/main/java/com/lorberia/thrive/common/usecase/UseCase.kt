/*
 * Synchronous use case base whose invoke runs execute and returns thrown exceptions as failed
 * Results instead of throwing.
 */
package com.lorberia.thrive.common.usecase

import com.lorberia.thrive.data.Result

abstract class UseCase<R, Params : BaseUseCase.Parameters> : BaseUseCase<Any, R>() {
    abstract fun execute(parameters: Params): Result<R>

    operator fun invoke(parameters: Params): Result<R> = try {
        execute(parameters)
    } catch (exception: Exception) {
        Result.failed(exception)
    }

}
