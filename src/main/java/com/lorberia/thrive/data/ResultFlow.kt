/*
 * Builds and consumes flows of Result values that pass through loading states before a success or
 * failure. The builders either emit a loading value and run the work on Dispatchers.IO, or wrap a
 * channelFlow so that a thrown exception becomes a failed value. The map helpers rewrite success
 * or failure values. The terminal helpers route each state to callbacks or wait for the first
 * final value. Loading values come as from-cache or from-network, and several helpers use the
 * order in which these arrive to decide which final value counts.
 */
@file:OptIn(kotlin.experimental.ExperimentalTypeInference::class)

package com.lorberia.thrive.data

import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.models.BaseModel
import kotlin.BuilderInference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withContext

/**
 * Exceptions thrown by block are not caught here, so they end the flow; flowOn runs both the
 * loading emission and block on Dispatchers.IO.
 */
inline fun <reified T> resultFlow(@BuilderInference crossinline block: suspend FlowCollector<Result<T>>.() -> Unit): Flow<Result<T>> =
    flow<Result<T>> {
        emit(Result.loading())
        block()
    }.flowOn(Dispatchers.IO)

inline fun <reified T> resultChannelFlow(@BuilderInference crossinline block: suspend ProducerScope<Result<T>>.() -> Unit):
        Flow<Result<T>> = channelFlow<Result<T>> {
    // Unlike resultFlow, no loading value is sent first, so block must send its own states; an
    // exception it throws becomes a single failed value.
    try {
        block()
    } catch (e: Exception) {
        trySend(Result.failed(e))
    }
    // awaitClose keeps the flow alive after block returns, until the channel is closed or the
    // collector cancels.
    awaitClose()
}

/**
 * Emits exactly two values: loading, then success or failed. For example, a block returning 5
 * yields loading, then success(5).
 */
inline fun <T> flowResult(crossinline block: suspend () -> T): Flow<Result<T>> = flow {
    emit(Result.loading())
    try {
        emit(Result.success(block.invoke()))
    } catch (e: Exception) {
        emit(Result.failed(e))
    }
}.flowOn(Dispatchers.IO)

/**
 * Every non-final value is replaced by whatever Result.loading() builds, so a from-cache or
 * from-network kind in the source is not carried through.
 */
inline fun <T, R> Flow<Result<T>>.mapResult(
    crossinline transformSuccess: suspend (T) -> R,
): Flow<Result<R>> = map { result ->
    when (result) {
        is Result.Success -> Result.success(transformSuccess(result.data))
        is Result.Failure -> Result.failed(result.exception)
        else -> Result.loading()
    }
}

/**
 * Each input produces exactly one emission; transformFailure may replace the exception before it
 * is wrapped again as failed.
 */
inline fun <T, R> Flow<Result<T>>.mapResult(
    crossinline transformFailure: suspend (Exception) -> Exception,
    crossinline transformSuccess: suspend (T) -> R,
): Flow<Result<R>> = flow {
    this@mapResult.collect { result ->
        when (result) {
            is Result.Success -> emit(Result.success(transformSuccess(result.data)))
            is Result.Failure -> emit(Result.failed(transformFailure(result.exception)))
            else -> emit(Result.loading())
        }
    }
}

/**
 * The exception is ignored and fallback's Result takes the failure's place; every other value
 * passes through unchanged.
 */
inline fun <T> Flow<Result<T>>.mapFallback(
    crossinline fallback: suspend () -> Result<T>,
): Flow<Result<T>> = map { result ->
    if (result is Result.Failure) fallback.invoke() else result
}

/**
 * Like mapFallback, but the failure's exception is handed to transform to build the replacement.
 */
inline fun <T> Flow<Result<T>>.flatMapError(
    crossinline transform: suspend (Exception) -> Result<T>,
): Flow<Result<T>> = map { result ->
    if (result is Result.Failure) transform.invoke(result.exception) else result
}

/**
 * Loading callbacks run in the collector's context, while success and failure callbacks run under
 * withContext(dispatcher); the default EmptyCoroutineContext keeps the current context. Any other
 * value is ignored.
 */
suspend inline fun <T> Flow<Result<T>>.collectResult(
    crossinline onLoadingFromCache: suspend (Result.Loading.FromCache<T>) -> Unit,
    crossinline onLoadingFromNetwork: suspend (Result.Loading.FromNetwork<T>) -> Unit,
    crossinline onSuccess: suspend (T) -> Unit,
    crossinline onError: suspend (Exception) -> Unit,
    dispatcher: CoroutineContext = EmptyCoroutineContext,
) {
    collect { result ->
        when (result) {
            is Result.Loading.FromCache -> onLoadingFromCache(result)
            is Result.Loading.FromNetwork -> onLoadingFromNetwork(result)
            is Result.Success -> withContext(dispatcher) { onSuccess(result.data) }
            is Result.Failure -> withContext(dispatcher) { onError(result.exception) }
            else -> Unit
        }
    }
}

/**
 * Every non-final value, whatever its kind, goes to onLoading, which cannot suspend.
 */
suspend inline fun <T> Flow<Result<T>>.collectResult(
    crossinline onLoading: (Result<T>) -> Unit = {},
    crossinline onSuccess: suspend (T) -> Unit,
    crossinline onError: suspend (Exception) -> Unit,
    dispatcher: CoroutineContext = EmptyCoroutineContext,
) {
    collect { result ->
        when (result) {
            is Result.Success -> withContext(dispatcher) { onSuccess(result.data) }
            is Result.Failure -> withContext(dispatcher) { onError(result.exception) }
            else -> onLoading(result)
        }
    }
}

/**
 * Drops loading and failure values, so a failure never reaches the collector and the result may
 * emit nothing at all.
 */
fun <T> Flow<Result<T>>.getSuccessDataFlow(): Flow<T> = transform { result ->
    if (result is Result.Success) emit(result.data)
}

/**
 * Because R is reified, the cast to R is checked at run time. Data that is not an R throws
 * ClassCastException before onSuccess runs. Both callbacks run on Dispatchers.Main.
 */
suspend inline fun <reified R : BaseModel, T : BaseEntity> Flow<Result<T>>.collectDomainResult(
    crossinline onLoading: () -> Unit = {},
    crossinline onSuccess: suspend (R) -> Unit,
    crossinline onError: suspend (Exception) -> Unit,
) = collectResult(
    onLoading = { onLoading() },
    onSuccess = { onSuccess(it as R) },
    onError = { onError(it) },
    dispatcher = Dispatchers.Main
)

/**
 * Emits a flow of only the final results, reporting the intermediate states to the callbacks.
 */
suspend inline fun <R> Flow<Result<R>>.consume(
    crossinline onFromCache: () -> Unit = {},
    crossinline onFromNetwork: suspend (Boolean) -> Unit,
    crossinline onFailure: suspend (Exception) -> Unit,
    crossinline onSuccess: suspend (R) -> Unit,
): Flow<Result<R>> = flow {
    // Loading values produce no emission. A final value first reports onFromNetwork(false), then
    // its own callback, and only then is emitted. The source is collected only when the returned
    // flow is collected.
    this@consume.collect { result ->
        when (result) {
            is Result.Loading.FromCache -> onFromCache()
            is Result.Loading.FromNetwork -> onFromNetwork(true)
            is Result.Success -> {
                onFromNetwork(false)
                onSuccess(result.data)
                emit(result)
            }
            is Result.Failure -> {
                onFromNetwork(false)
                onFailure(result.exception)
                emit(result)
            }
            else -> Unit
        }
    }
}

/**
 * firstOrNull stops collecting the source after the first final value; if the source ends without
 * one, the thrown message names R's simple class name.
 */
suspend inline fun <reified R> Flow<Result<R>>.consumeFirst(
    crossinline onFromCache: () -> Unit = {},
    crossinline onFromNetwork: suspend (Boolean) -> Unit,
    crossinline onFailure: suspend (Exception) -> Unit,
    crossinline onSuccess: suspend (R) -> Unit,
): Result<R> = consume(onFromCache, onFromNetwork, onFailure, onSuccess).firstOrNull()
    ?: throw NoSuchElementException("No ${R::class.java.simpleName} result")

suspend inline fun <reified R> Flow<Result<R>>.consumeFirst(): Result<R> =
    consumeFirst(onFromNetwork = {}, onFailure = {}, onSuccess = {})

/**
 * Returns null for a failure, and also, through the safe cast, for data that is not an R.
 */
suspend inline fun <reified R> Flow<Result<R>>.getFirstOrNull(): R? =
    (firstSuccessOrFailure() as? Result.Success<*>)?.data as? R

/**
 * Unlike getFirstOrNull, a failure is not turned into null; the first final value is passed
 * straight to requireData.
 */
suspend inline fun <reified R> Flow<Result<R>>.requireFirst(): R =
    firstSuccessOrFailure().requireData()

/**
 * Same wait as firstSuccessOrFailure with cacheSensitive off, but the type needs no reification.
 */
suspend inline fun <T> Flow<Result<T>>.firstData(): T = first { result ->
    result is Result.Success || result is Result.Failure
}.requireData()

/**
 * Waits for the first final result; when [cacheSensitive] is set, a cached result ends the wait as well.
 */
suspend inline fun <T> Flow<Result<T>>.firstSuccessOrFailure(cacheSensitive: Boolean = false): Result<T> =
    first { result ->
        result is Result.Success || result is Result.Failure ||
                (cacheSensitive && result is Result.Loading.FromCache)
    }

/**
 * Same predicate as firstSuccessOrFailure: with cacheSensitive true, a from-cache loading value is
 * returned as the result.
 */
suspend inline fun <T> Flow<Result<T>>.firstSuccessOrFailureFromFirebase(cacheSensitive: Boolean = false): Result<T> =
    first { result ->
        result is Result.Success || result is Result.Failure ||
                (cacheSensitive && result is Result.Loading.FromCache)
    }

/**
 * Waits for the first final result that follows the start of the network load.
 */
suspend inline fun <T> Flow<Result<T>>.firstSuccessOrFailureFromRemote(): Result<T> {
    // Trace: FromCache, Success(a), FromNetwork, Success(b) returns Success(b), because Success(a)
    // arrives while the flag is still true. If no from-network value ever comes, first throws
    // NoSuchElementException once the source ends.
    var waitingForNetwork = true
    return first { result ->
        if (result is Result.Loading.FromNetwork) waitingForNetwork = false
        !waitingForNetwork && (result is Result.Success || result is Result.Failure)
    }
}

/**
 * Waits for the first final result that follows the start of the network load.
 */
suspend inline fun <T> Flow<Result<T>>.firstSuccessOrFailureFromRemoteFirebase(): Result<T> {
    // Same rule as firstSuccessOrFailureFromRemote with the flag's sense inverted; the flag is
    // local to each call, so every call starts out waiting.
    var networkStarted = false
    return first { result ->
        if (result is Result.Loading.FromNetwork) networkStarted = true
        networkStarted && (result is Result.Success || result is Result.Failure)
    }
}

/**
 * block cannot suspend and runs in the collector's context; an exception it throws is emitted as
 * failed after the loading value instead of being propagated.
 */
suspend inline fun <T> FlowCollector<Result<T>>.emitFlowResult(block: () -> T) {
    emit(Result.loading())
    val result: Result<T> = try {
        Result.success(block())
    } catch (e: Exception) {
        Result.failed(e)
    }
    emit(result)
}
