package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Wraps this flow in a new flow that collects it and forwards its emissions downstream.
 */
internal fun Flow<Result<JourneysSectionEntity>>.forwardSectionByRank(): Flow<Result<JourneysSectionEntity>> =
    flow {
        // Every upstream result is re-emitted unchanged and in order, so nothing here picks a
        // first section or checks rank.
        collect { result ->
            emit(result)
        }
    }
