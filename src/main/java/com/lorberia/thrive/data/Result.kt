package com.lorberia.thrive.data

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Runs block, on dispatcher when one is given, and turns any Exception into a logged Failure.
 * CancellationException is rethrown, so a cancelled block cancels the caller rather than coming
 * back as Failure.
 */
suspend inline fun <T> Result(dispatcher: CoroutineDispatcher? = null, crossinline block: suspend () -> Result<T>): Result<T> {
    return try {
        if (dispatcher != null) {
            withContext(dispatcher) {
                block()
            }
        } else {
            // With no dispatcher the block runs on the caller's context.
            block()
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }
}

/**
 * Loading states carry no V, so they are rebuilt as Loading of U; only Success reaches transform,
 * and an exception it throws becomes a Failure instead of propagating.
 */
suspend inline fun <V, U> Result<V>.flatMap(transform: suspend (V) -> Result<U>): Result<U> {
    return try {
        when (this) {
            is Result.Success -> transform(data)
            is Result.Failure -> Result.Failure(exception)
            is Result.Loading.FromCache -> Result.loadingFromCache()
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful)
        }
    } catch (e: Exception) {
        Result.failed(e)
    }
}

suspend inline fun <V> Result<V>.flatMapFailed(transform: suspend (Exception) -> Result<V>): Result<V> {
    return try {
        when (this) {
            is Result.Success -> Result.Success(data)
            is Result.Failure -> transform(exception)
            is Result.Loading.FromCache -> Result.loadingFromCache()
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful)
        }
    } catch (e: Exception) {
        Result.failed(e)
    }
}

suspend inline fun <V : Any> Result<V>.mapFailed(transform: suspend (Exception) -> Exception): Result<V> {
    return try {
        when (this) {
            is Result.Success -> Result.Success(data)
            is Result.Failure -> Result.Failure(transform(exception))
            is Result.Loading.FromCache -> Result.loadingFromCache()
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful)
        }
    } catch (e: Exception) {
        Result.failed(e)
    }
}

suspend inline fun <V, U> Result<V>.mapResult(transform: suspend (V) -> U): Result<U> {
    return try {
        when (this) {
            is Result.Success -> Result.Success(transform(data))
            is Result.Failure -> Result.Failure(exception)
            is Result.Loading.FromCache -> Result.loadingFromCache()
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful)
        }
    } catch (e: Exception) {
        Result.failed(e)
    }
}

/**
 * Unlike the map functions, no try/catch here, so an exception thrown by f propagates to the
 * caller.
 */
inline fun <V> Result<V>.onFailed(f: (Exception) -> Unit): Result<V> {
    return when (this) {
        is Result.Success -> Result.Success(data)
        is Result.Failure -> {
            f(exception)
            // The same Failure is returned so callers can chain further handling on the original
            // exception.
            this
        }
        is Result.Loading.FromCache -> Result.loadingFromCache()
        is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful)
    }
}

/**
 * Runs f on the data of a Success and returns this result unchanged, so calls chain
 * (`result.onSuccess { .. }.onFailure { .. }`). Inline, so f may suspend when the caller can.
 */
inline fun <V> Result<V>.onSuccess(f: (V) -> Unit): Result<V> {
    if (this is Result.Success) f(data)
    return this
}

/** [onSuccess] for a suspending block that is stored or passed on rather than inlined. */
suspend fun <V> Result<V>.suspendOnSuccess(f: suspend (V) -> Unit): Result<V> {
    if (this is Result.Success) f(data)
    return this
}

/** Runs f for every Failure the flow emits; every emission passes through unchanged. */
fun <T> kotlinx.coroutines.flow.Flow<Result<T>>.onFlowFailure(
    f: suspend (Exception) -> Unit
): kotlinx.coroutines.flow.Flow<Result<T>> = kotlinx.coroutines.flow.flow {
    this@onFlowFailure.collect { result ->
        if (result is Result.Failure) f(result.exception)
        emit(result)
    }
}

fun <T> Result<T>.dataOrNull(): T? {
    return if (this is Result.Success) this.data else null
}

/** [dataOrNull] called with the result as its argument. */
@JvmName("dataOf")
fun <T> dataOrNull(result: Result<T>): T? = result.dataOrNull()

fun <T> Result<T>.exceptionOrNull(): Exception? {
    return if (this is Result.Failure) this.exception else null
}

/**
 * Throws for both Failure and Loading, so call it only once the result is known to be Success.
 */
/** [requireData] called with the result as its argument. */
@JvmName("requireDataOf")
fun <T> requireData(result: Result<T>): T = result.requireData()

fun <T> Result<T>.requireData(): T {
    return when (this) {
        is Result.Success -> data
        is Result.Failure -> throw exception
        is Result.Loading -> throw IllegalStateException("Result is loading")
    }
}

/**
 * The state of a load: loading (from the cache, then from the network), then a Success with the
 * data or a Failure with the exception.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Failure<out T>(val exception: Exception) : Result<T>()

    sealed class Loading<out T> : Result<T>() {
        class FromCache<out T> : Loading<T>()

        data class FromNetwork<out T>(val isCacheFetchSuccessful: Boolean) : Loading<T>() {
            @JvmName("cacheFetchSuccessful")
            fun isCacheFetchSuccessful(): Boolean = isCacheFetchSuccessful
        }
    }

    fun getResultOrNull(): T? = (this as? Success)?.data

    companion object {
        fun <T> success(data: T): Success<T> = Success(data)
        fun <T> remote(data: T): Result<T> = Success(data)
        fun <T> failed(exception: Exception): Result<T> = Failure(exception)
        fun <T> failed(message: String): Result<T> = Failure(Exception(message))
        fun <T> loading(): Result<T> = Loading.FromCache()
        fun <T> loadingFromCache(): Result<T> = Loading.FromCache()
        fun <T> loadingFromNetwork(isCacheFetchSuccessful: Boolean): Result<T> = Loading.FromNetwork(isCacheFetchSuccessful)
    }
}

/** Runs [block] with the data of a Success. */
inline fun <T> Result<T>.dataOrNull(block: (T) -> Unit) {
    if (this is Result.Success) block(data)
}

/** The [fallback] result in place of a Failure; any other result as it is. */
suspend inline fun <T> Result<T>.mapFallback(fallback: suspend () -> Result<T>): Result<T> =
    if (this is Result.Failure) fallback() else this

/** Runs [f] with the exception of a Failure and hands back the same result. */
inline fun <V> Result<V>.onFailure(f: (Exception) -> Unit): Result<V> {
    if (this is Result.Failure) f(exception)
    return this
}

/** Runs [block] with the exception of a Failure. */
inline fun <T> Result<T>.ifError(block: (Exception) -> Unit) {
    if (this is Result.Failure) block(exception)
}

/** The data of a Success when it is an [R], else null. */
inline fun <reified R> Result<*>.toResultWithData(): R? = (this as? Result.Success<*>)?.data as? R

/** Only the data of the Success items. */
val <T> kotlinx.coroutines.flow.Flow<Result<T>>.successDataFlow: kotlinx.coroutines.flow.Flow<T>
    get() = getSuccessDataFlow()

/**
 * A Success holding null becomes a NoDocumentFound failure naming [what]; every other result keeps
 * its state. Used where a repository answers "nothing stored" with null but the caller needs data.
 */
fun <T : Any> Result<T?>.orNoDocument(what: String = "document"): Result<T> = when (this) {
    is Result.Success -> data?.let { Result.success(it) } ?: Result.failed(AtomException.NoDocumentFound(what))
    is Result.Failure -> Result.failed(exception)
    is Result.Loading.FromCache -> Result.loadingFromCache()
    is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful)
}

/** [orNoDocument] applied to every emission. */
fun <T : Any> kotlinx.coroutines.flow.Flow<Result<T?>>.orNoDocument(what: String = "document"): kotlinx.coroutines.flow.Flow<Result<T>> =
    kotlinx.coroutines.flow.flow { this@orNoDocument.collect { emit(it.orNoDocument(what)) } }
