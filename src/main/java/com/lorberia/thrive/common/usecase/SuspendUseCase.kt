package com.lorberia.thrive.common.usecase

import com.lorberia.thrive.data.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * This class SuspendUseCase serves as a base class for use cases executed in a suspending manner.
 *
 * @param R The type of result produced by executing the use case.
 * @param P The type of parameters required for executing the use case.
 * @property coroutineDispatcher The [CoroutineDispatcher] used to execute the use case asynchronously.
 */
abstract class SuspendUseCase<out R, in P : BaseUseCase.Parameters>(
    private val coroutineDispatcher: CoroutineDispatcher
) : BaseUseCase<Any, R>() {

    /**
     * Any exception thrown by execute, including coroutine cancellation, is returned as a failed
     * Result rather than rethrown.
     */
    suspend operator fun invoke(parameters: P) = try {
        withContext(coroutineDispatcher) {
            execute(parameters)
        }
    } catch (exception: Exception) {
       Result.failed<R>(exception)
    }

    /**
     * Executes the use case asynchronously and returns a [Result] containing the result of the operation.
     *
     * @param parameters The parameters required for executing the use case.
     * @return A [Result] representing the result of the operation.
     */
    abstract suspend fun execute(parameters: P): Result<R>

    /**
     * By default this returns a flow that emits nothing and completes. Subclasses must override it
     * before invokeWithFlow yields any value.
     */
    open fun executeWithFlow(parameters: P): Flow<Result<R>> = flow { }

    /**
     * Invokes the use case asynchronously and returns a [Flow] of [Result] containing the result of the operation.
     *
     * @param parameters The parameters required for executing the use case.
     * @return A [Flow] of [Result] representing the result of the operation.
     */
    fun invokeWithFlow(parameters: P) = executeWithFlow(parameters).flowOn(coroutineDispatcher)
}
