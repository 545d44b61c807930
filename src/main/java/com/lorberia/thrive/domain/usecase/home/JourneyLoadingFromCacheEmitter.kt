/*
 * Defines a journey-flow emitter that ignores its collector and sends a loadingFromCache result
 * into the task producer channel instead.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal typealias JourneyLoadingFromCache =
		suspend (FlowCollector<Result<UserJourneyModel>>, ProducerScope<Result<List<MeditationTaskModel>>>) -> Unit

/**
 * The collector argument is unused, and send suspends until the channel accepts the value.
 */
internal val journeyResultEmitCache: JourneyLoadingFromCache = { _, resultChannelFlow ->
	resultChannelFlow.send(Result.loadingFromCache())
}
