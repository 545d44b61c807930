/*
 * Logs how many journey paths arrived, then runs processJourneysList on a Default-dispatcher
 * coroutine in the view model's scope, so the caller returns before processing starts.
 */
package com.lorberia.thrive.screens.home

import androidx.lifecycle.viewModelScope
import com.lorberia.thrive.common.utils.TimeLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun availableJourneyPathsHandler(
    journeyList: List<JourneyPath>,
    refresh: Boolean,
    homeViewModel: HomeViewModel,
    isNewRoadmap: Boolean,
    onFailure: ((Exception) -> Unit)?
) {
    TimeLogger.logMessage {
        "$GET_ALL_AVAILABLE_JOURNEY_PATHS_NAME: ${journeyList.size} journeys"
    }
    TimeLogger.logMessage(processJourneysListLogMessage)
    // Default moves the list processing off the calling thread; the coroutine is cancelled with
    // viewModelScope.
    homeViewModel.viewModelScope.launch(Dispatchers.Default) {
        processJourneysList(homeViewModel, onFailure, journeyList, refresh, isNewRoadmap)
    }

}
