/*
 * Outcome of a retry: Success wraps typed data and Failure carries none.
 */
package com.lorberia.thrive.common.utils

sealed interface RetryResult {
    data class Success<T>(val data: T) : RetryResult
    object Failure : RetryResult
}
