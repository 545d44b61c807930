package com.lorberia.thrive.data

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a [Result.Failure] for [e]. Throwables that are not an [Exception] are wrapped in one.
 */
suspend fun resultChannelFlowCatch(collector: FlowCollector<Result<Nothing?>>, e: Throwable) {
        // Non-Exception throwables such as Errors become the cause of a new Exception, so callers
        // receive one failure type.
        collector.emit(
            Result.failed(e as? Exception ?: Exception(e))
        )
    }
