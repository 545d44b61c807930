/*
 * Builds a result test ignoring cache-phase outcomes: Success or Failure counts only after a
 * FromNetwork value has set the caller's flag.
 */
package com.lorberia.thrive.data

import kotlin.jvm.internal.Ref

internal val FirstSuccessOrFailureFromRemotePredicate: (hasStartedNetworkLoad: Ref.BooleanRef) -> (suspend (Result<*>) -> Boolean) =
    { hasStartedNetworkLoad ->
        { result ->
            if (result is Result.Loading.FromNetwork) {
                hasStartedNetworkLoad.element = true
            }

            // Example: FromCache, Success, FromNetwork, Success yields false, false, false, true.
            if (!hasStartedNetworkLoad.element ||
                !(result is Result.Success || result is Result.Failure)
            ) false else true
        }
    }
