package com.lorberia.thrive.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Downstream receives only Success and Failure values, in upstream order.
 */
internal fun Flow<Result>.consumeFirst(): Flow<Result> = flow {
    this@consumeFirst.collect(ConsumeFirstCollector(this))
}
