/*
 * Builds a suspend result test accepting Success or Failure; with cacheSensitive true, a Failure
 * whose exception equals AtomException.CacheEmpty is rejected.
 */
package com.lorberia.thrive.data

internal val FirstSuccessOrFailureFromFirebasePredicate: (cacheSensitive: Boolean) -> (suspend (Result<*>) -> Boolean) =
    { cacheSensitive ->
        { result ->
            if (cacheSensitive) {
                result is Result.Success ||
                        (result is Result.Failure && result.exception != AtomException.CacheEmpty)
            } else {
                result is Result.Success || result is Result.Failure
            }
        }
    }
