package com.lorberia.thrive.domain.usecase

import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.BaseEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Subclasses run their work on dispatcher, and because it is open, every helper below switches to
 * whatever value an override returns.
 */
abstract class BaseService(
    open val dispatcher: CoroutineDispatcher,
    val moshiConverter: MoshiConverter,
) {
    /**
     * On Success this converts the entity data to R through moshiConverter before calling
     * onSuccess, and on Failure it calls onError; Loading calls neither.
     */
    suspend inline fun <reified R, T : BaseEntity> Result<T>.executeAsDomain(
        crossinline onError: suspend (Exception) -> Unit,
        crossinline onSuccess: suspend (R) -> Unit
    ): Result<T> =
        withContext(dispatcher) {
            val result = this@executeAsDomain
            when (result) {
                // No-op placeholder while loading
                is Result.Loading -> Unit
                is Result.Success -> {
                    // Converts the stored entity into its domain model
                    val domain: R = moshiConverter.convertToObj<R>(result.data)
                    onSuccess(domain)
                }

                is Result.Failure -> onError(result.exception)
            }
            // The receiver is returned, not the converted value, so callers still get the raw
            // Result.
            result
        }

    /**
     * This works like executeAsDomain but passes Success data to onSuccess without any conversion.
     */
    suspend inline fun <T> Result<T>.execute(
        crossinline onError: suspend (Exception) -> Unit,
        crossinline onSuccess: suspend (T) -> Unit
    ): Result<T> =
        withContext(dispatcher) {
            val result = this@execute
            when (result) {
                // No-op placeholder while loading
                is Result.Loading -> Unit
                is Result.Success -> onSuccess(result.data)
                is Result.Failure -> onError(result.exception)
            }
            result
        }

    /**
     * This runs block on dispatcher and returns its value, and any exception from block reaches
     * the caller.
     */
    suspend inline fun <T> execute(crossinline block: suspend () -> T): T =
        withContext(dispatcher) {
            block()
        }
}
