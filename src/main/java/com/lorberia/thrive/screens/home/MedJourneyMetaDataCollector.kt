package com.lorberia.thrive.screens.home

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Skips loading states and forwards only failures and successes downstream,
 * posting a successful journey to the view model on the way.
 */
class MedJourneyMetaDataCollector(
    private val collector: FlowCollector<Result<JourneysModel>>,
    private val viewModel: HomeViewModel
) : FlowCollector<Result<JourneysModel>> {
    /**
     * Loading states return early, so only Failure and Success reach the downstream collector.
     * firstOrNull upstream then completes on the first final result.
     */
    override suspend fun emit(value: Result<JourneysModel>) {
        when (value) {
            is Result.Loading.FromCache -> return
            is Result.Loading.FromNetwork -> {
                value.isCacheFetchSuccessful
                return
            }
            is Result.Failure -> {
                if (value.exception != AtomException.CacheEmpty) value.exception
            }
            is Result.Success -> viewModel.updateLiveData.postValue(value.data)
        }
        collector.emit(value)
    }
}
