/*
 * Builds a suspend test accepting any Success or Failure and rejecting other results.
 */
package com.lorberia.thrive.data

internal val FirstSuccessOrFailurePredicate: (cacheSensitive: Boolean) -> (suspend (Result<*>) -> Boolean) =
    { cacheSensitive ->
        { result ->
            (result is Result.Success || result is Result.Failure)
        }
    }
