/*
 * Wraps synchronous work in Result and transforms a Result without suspending, handling Success,
 * Failure and the two Loading cases separately. Loading cases are rebuilt through their factories,
 * so FromNetwork keeps its isCacheFetchSuccessful flag. Only ResultBlocking, flatMapBlocking and
 * mapBlocking turn exceptions thrown inside them into a failed Result.
 */
package com.lorberia.thrive.data.result

import com.lorberia.thrive.data.Result
import timber.log.Timber

/**
 * Any Exception from block is logged and returned as a failed Result rather than thrown.
 */
fun <T> ResultBlocking(block: () -> T): Result<T> {
    return try {
        Result.success(block())
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }
}

/**
 * A throw from transform in the Success branch becomes a failed Result, and a Failure passes its
 * exception through unchanged.
 */
fun <V, U> Result<V>.flatMapBlocking(transform: (V) -> Result<U>): Result<U> {
    return try {
        when (this) {
            is Result.Success -> transform(data)
            is Result.Failure -> Result.Failure(exception)
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }
    } catch (e: Exception) {
        Result.failed(e)
    }
}

/**
 * Lets a Failure be recovered into any Result, but an exception thrown by transform escapes to the
 * caller.
 */
fun <V> Result<V>.flatMapFailedBlocking(transform: (Exception) -> Result<V>): Result<V> {
    return when (this) {
        is Result.Success -> Result.Success(data)
        is Result.Failure -> transform(exception)
        is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful)
        is Result.Loading.FromCache -> Result.loadingFromCache()
    }
}

fun <V, U> Result<V>.mapBlocking(transform: (V) -> U): Result<U> {
    return try {
        when (this) {
            is Result.Success -> Result.Success(transform(data))
            is Result.Failure -> Result.Failure(exception)
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }
    } catch (e: Exception) {
        Result.failed(e)
    }
}

fun <V> Result<V>.mapFailedBlocking(transform: (Exception) -> Exception): Result<V> {
    return when (this) {
        is Result.Success -> Result.Success(data)
        is Result.Failure -> Result.Failure(transform(exception))
        is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful)
        is Result.Loading.FromCache -> Result.loadingFromCache()
    }
}

/**
 * Failure returns the same instance after running f, while the other cases are rebuilt.
 */
fun <V> Result<V>.onFailedBlocking(f: (Exception) -> Unit): Result<V> {
    return when (this) {
        is Result.Success -> Result.Success(data)
        is Result.Failure -> {
            f(exception)
            this
        }
        is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful)
        is Result.Loading.FromCache -> Result.loadingFromCache()
    }
}

/**
 * Loading cases return early with rebuilt values. Success and Failure fall through to let, which
 * returns this unchanged, after f has run on Success.
 */
fun <V> Result<V>.onSuccessBlocking(f: (V) -> Unit): Result<V> {
    return when (this) {
        is Result.Success -> f(data)
        is Result.Failure -> Unit
        is Result.Loading.FromNetwork -> return Result.loadingFromNetwork(isCacheFetchSuccessful)
        is Result.Loading.FromCache -> return Result.loadingFromCache()
    }.let { this }
}
