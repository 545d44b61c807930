package com.lorberia.thrive.data

import kotlinx.coroutines.flow.FlowCollector

// Emits a failed Result; a Throwable that is not an Exception is wrapped in one.
suspend inline fun <reified T> ResultFlowCatch(collector: FlowCollector<Result<T>>, e: Throwable) {
        // Exception(e) keeps the original throwable as its cause rather than discarding it.
        collector.emit(Result.failed(e as? Exception ?: Exception(e)))
    }
