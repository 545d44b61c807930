package com.lorberia.thrive.performance

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.performance.PerformanceTrace

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

/**
 * Traces this flow with [trace]. Once a successful result has been seen, completion
 * is reported on [successTrace] and [trace] is only stopped.
 */
fun <T> Flow<Result<T>>.traceAs(
    trace: PerformanceTrace,
    successTrace: PerformanceTrace
): Flow<Result<T>> {
    // The flag is shared by every collection of the returned flow, so once one collection sees a
    // success, later collections also report through the success path.
    var succeeded = false
    return map { result ->
        when (result) {
            is Result.Success -> succeeded = true
            is Result.Failure -> Unit
            is Result.Loading.FromCache -> Unit
            is Result.Loading.FromNetwork -> Unit
        }
        result
    }.onCompletion { error ->
        if (succeeded) {
            if (error == null) {
                successTrace.succeed()
            } else {
                successTrace.fail(error)
            }
            // After a success the outcome belongs to successTrace, so trace is only stopped, never
            // marked as succeeded or failed.
            trace.stop()
        } else if (error == null) {
            // Completing with no success seen, e.g. only loading or failure results, or an empty
            // flow, still counts as success.
            trace.succeed()
        } else {
            trace.fail(error)
        }
    }
}
