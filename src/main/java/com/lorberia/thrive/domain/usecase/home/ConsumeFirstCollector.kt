/*
 * Wraps a journeys collector and sorts each incoming result by kind before passing it on. A
 * cache-loading value is dropped. A network-loading value is re-sent to the meditation-task
 * producer scope, carrying over its cache-fetch flag. Failures are logged unless the cache was
 * empty, and successes are logged. Only failures and successes reach the wrapped collector.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ConsumeFirstCollector(
    private val collector: FlowCollector<Result<List<JourneysModel>>>,
    private val scope: ProducerScope<Result<List<MeditationTaskModel>>?>,
) : FlowCollector<Result<List<JourneysModel>>> {
    override suspend fun emit(value: Result<List<JourneysModel>>) {
        when (value) {
            is Result.Loading.FromCache -> {
                return // cached loading state is not forwarded
            }

            is Result.Loading.FromNetwork -> {
                // network loading state goes to the result channel only
                scope.send(Result.loadingFromNetwork(value.isCacheFetchSuccessful))
                // Returning here keeps network loading out of the wrapped collector, so the
                // journey and task streams each get their own loading signal.
                return
            }

            is Result.Failure -> {
                if (value.exception != AtomException.CacheEmpty) { // an empty cache is not reported
                    Timber.d(value.exception)
                }
            }

            is Result.Success -> {
                Timber.i("getAllActiveJourneysUseCase ${value.data}")
            }
        }

        // Both loading branches return early, so only Failure and Success values get here.
        collector.emit(value)
    }
}
