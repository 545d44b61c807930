package com.lorberia.thrive.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Replaces each Failure with the transform result. Other results pass through unchanged.
 */
fun Flow<Result>.flatMapError(
    transform: suspend (Exception) -> Result
): Flow<Result> = flow<Result> {
    val collector = FlatMapErrorCollector(this, transform)
    this@flatMapError.collect(collector)
}
