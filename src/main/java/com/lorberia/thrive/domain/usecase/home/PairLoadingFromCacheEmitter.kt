/*
 * Same shape as the journey emitter but typed for the progress-and-user pair flow; it signals
 * cached loading on the task channel without touching the pair collector.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.model.user.UserProgressModel

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal typealias PairLoadingFromCache =
		suspend (FlowCollector<Pair<Result<UserProgressModel>, Result<UserModel>>>, ProducerScope<Result<List<MeditationTaskModel>>>) -> Unit

/**
 * Sends exactly one loadingFromCache value per call.
 */
internal val resultPairEmitCache: PairLoadingFromCache = { _, resultChannelFlow ->
	resultChannelFlow.send(Result.loadingFromCache())
}
