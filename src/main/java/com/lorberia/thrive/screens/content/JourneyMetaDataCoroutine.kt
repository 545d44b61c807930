/*
 * Fetches a journey by id and posts the outcome to the view model's LiveData. On success the
 * journey model goes to userLiveData, and on failure the exception goes to errorLiveData. A
 * no-internet failure goes to the application handler instead and is never posted to
 * errorLiveData.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.usecase.journey.GetJourneyByIdUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

@FlowPreview
@ExperimentalCoroutinesApi
internal class JourneyMetaDataCoroutine(
    private val viewModel: ContentFlowViewModel,
    private val journeyId: String
) {
    suspend fun invokeSuspend() {
        // run makes the view model the receiver, so its use cases and LiveData fields are reached
        // without a prefix.
        viewModel.run {
            val result = getJourneyByIdUseCase.invoke(
                GetJourneyByIdUseCase.Params(
                    id = journeyId
                )
            )
            when (result) {
                is Result.Failure -> if (result.exception == AtomException.NoInternetException) {
                    ThriveApplication.handleNoInternetException(AtomException.NoInternetException)
                } else {
                    // postValue hands the value to the main thread, so this works from a
                    // background coroutine.
                    errorLiveData.postValue(result.exception)
                }
                is Result.Success -> userLiveData.postValue(result.data as JourneysModel)
                else -> Unit
            }
        }
    }
}
