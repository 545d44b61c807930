/*
 * Wraps a priority flow so that PriorityResultCollector filters every value emitted downstream.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.data.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun Flow<Result<Long>>.firstPriorityFlow() = flow {
    this@firstPriorityFlow.collect(PriorityResultCollector(this))
}
