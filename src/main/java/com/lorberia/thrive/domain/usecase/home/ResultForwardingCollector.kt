/*
 * Routes each journeys result by its state. Cache-loading states are dropped, and network-loading
 * states are rewrapped as article-task loading and sent to the outer producer channel. Failures
 * and successes are logged and passed to the wrapped downstream collector.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ResultForwardingCollector(
    private val collector: FlowCollector<Result<List<JourneysModel>>>,
    private val scope: ProducerScope<Result<List<ArticleTaskModel>>>
) : FlowCollector<Result<List<JourneysModel>>> {

    override suspend fun emit(value: Result<List<JourneysModel>>) {
        when (value) {
            is Result.Loading.FromCache -> {
            }
            is Result.Loading.FromNetwork -> {
                // Network loading state goes straight to the outer channel, not downstream
                scope.send(Result.loadingFromNetwork<List<ArticleTaskModel>>(value.isCacheFetchSuccessful))
            }
            is Result.Failure -> {
                // All failures are forwarded, CacheEmpty included, but only the others are logged
                // at debug level; whichever comes first ends the load.
                if (value.exception != AtomException.CacheEmpty) {
                    Timber.d(value.exception)
                }
                collector.emit(value)
            }
            is Result.Success -> {
                // Only a success logs this marker, pairing it with the start marker logged in
                // ActiveJourneysLoader.
                TimeLogger.logMessage(AllJourneysSuccessLog)
                Timber.d("getAllActiveJourneysUseCase " + value.data)
                collector.emit(value)
            }
        }
    }
}
