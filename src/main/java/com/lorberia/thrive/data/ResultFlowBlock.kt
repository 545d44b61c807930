package com.lorberia.thrive.data

import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs [block] against the given [collector].
 */
suspend fun <T> resultFlowBlock(collector: FlowCollector<Result<T>>, block: suspend (collector: FlowCollector<Result<T>>) -> Unit) =
    block(collector)
