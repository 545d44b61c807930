/*
 * Fetches the signed-in user's journey record for one journey id and posts it to the view model's
 * taskContentLiveData on success. The uid comes from Firebase Auth. No-internet failures go to the
 * application handler, and other failures are ignored.
 */
package com.lorberia.thrive.screens.content

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

@FlowPreview
@ExperimentalCoroutinesApi
internal class JourneyUserJourneyCoroutine(
    private val viewModel: ContentFlowViewModel,
    private val journeyId: String
) {
    suspend fun invokeSuspend() {
        viewModel.run {
            val result = getUserJourneyUseCase.invoke(
                GetUserJourneyByJourneyIdUseCase.Params(
                    journeyId = journeyId,
                    uid = FirebaseAuth.getInstance().uid
                        ?: throw AtomException.InvalidReqException("Auth cannot be null")
                )
            )
            // The success data is cast to UserJourneyModel, and any other type throws
            // ClassCastException.
            when (result) {
                is Result.Failure -> if (result.exception == AtomException.NoInternetException) {
                    ThriveApplication.handleNoInternetException(AtomException.NoInternetException)
                }
                is Result.Success -> taskContentLiveData.postValue(result.data as UserJourneyModel)
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork<Unit>(result.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache<Unit>()
            }
        }
    }
}
