package com.lorberia.thrive.data

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking

/**
 * Hands a snapshot listener's error to the flow's collector as a failed [Result] and closes the
 * channel, since the listener delivers nothing after an error.
 */
fun <T> Exception.sendError(scope: SendChannel<Result<T>>) {
    scope.trySendBlocking(Result.failed(this))
    scope.close()
}
