/*
 * Extension that emits a loading-from-cache result into a flow collector of journey-list results.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import kotlinx.coroutines.flow.FlowCollector

    internal suspend fun FlowCollector<Result<List<JourneysModel>>>.emitLoadingFromCache() = emit(
        Result.loadingFromCache()
    )
