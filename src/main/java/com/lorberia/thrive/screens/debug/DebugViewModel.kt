/*
 * Backs the debug screen by exposing the active journeys, the user's journeys paired with their
 * durations and a saving flag, and by applying the chosen debug settings. The journey flows start
 * eagerly in the view model scope and hold an empty list or map until data arrives. saveDebugCases
 * runs in one coroutine. It raises the saving flag and writes the subscription level, unlock
 * options and unlock-all-trees flag to shared preferences. It then updates journey section ranks
 * and adds HC, and finally sends a completion signal and lowers the flag.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.viewModelScope
import com.lorberia.thrive.AppDataModel
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.getSuccessDataFlow
import com.lorberia.thrive.domain.model.debug.UnlockOption
import com.lorberia.thrive.domain.usecase.user.AddHcUseUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetAllUserJourneysUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.UpdateJourneySectionRanksUseCase
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier
import com.lorberia.thrive.store.SharedPrefManager
import com.lorberia.thrive.CurrentUserIdProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DebugViewModel @Inject constructor(
    appDataModel: AppDataModel,
    getAllUserJourneysUseCase: GetAllUserJourneysUseCase,
    private val updateJourneySectionRanksUseCase: UpdateJourneySectionRanksUseCase,
    private val addHcUseUseCase: AddHcUseUseCase
) : BaseViewModel() {

    val journeysFlow = appDataModel.activeJourneys
        .getSuccessDataFlow()
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            emptyList()
        )
    private val userJourneysFlow = getAllUserJourneysUseCase
        .invokeWithFlow(GetAllUserJourneysUseCase.Params())
        .getSuccessDataFlow()
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            emptyList()
        )
    /**
     * Keys are the user journey objects themselves. Each maps to the duration of the active
     * journey with the same id, or 0 when none matches; for example, a user journey whose
     * journeyId matches a journey of duration 7 maps to 7L. The map is recomputed whenever either
     * source flow emits.
     */
    val userJourneysDurationMap = combine(
        journeysFlow,
        userJourneysFlow
    ) { journeys, userJourneys ->
        userJourneys.associateWith { userJourney ->
            journeys.find { journeysModel ->
                journeysModel.id == userJourney.journeyId
            }?.duration?.toLong() ?: 0L
        }.toMap()
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        mutableMapOf()
    )

    /**
     * Kept private and exposed read-only, so only saveDebugCases changes it.
     */
    private val isSaving = MutableStateFlow(false)
    val isSavingState: StateFlow<Boolean> = isSaving

    /**
     * Default capacity makes this a rendezvous channel, and receiveAsFlow hands each value to only
     * one collector.
     */
    private val showCompleteToastChannel = Channel<Boolean>(onUndeliveredElement = {})
    val showCompleteToastFlow = showCompleteToastChannel.receiveAsFlow()

    fun saveDebugCases(
        journeyIdList: List<String>,
        unlockedJourneysDurationMap: Map<String, Long>,
        debugUnlockedHC: Int,
        debugSubscriptionLevel: SubscriptionTier?,
        debugActiveJourneys: SnapshotStateMap<UnlockOption, Boolean>,
        debugUnlockAllTrees: Boolean
    ) {
        viewModelScope.launch {
            isSaving.value = true

            // A debug-unlocked journey is marked complete one rank past its duration
            val debugUnlockedJourneysDurationMap = journeyIdList.associateWith { journeyId ->
                (journeysFlow.value
                    .find { journeysModel -> journeysModel.id == journeyId }?.duration ?: 0) + 1L
            }
            // On a duplicate key the debug-unlocked value wins; for example, {a=3} plus {a=5}
            // gives a=5.
            val completedJourneysDurationMap =
                unlockedJourneysDurationMap + debugUnlockedJourneysDurationMap

            val sharedPrefManager = SharedPrefManager.getInstance()
            // A null tier is stored as -1, the value DebugActivityContent reads back as no
            // override.
            SharedPrefManager.saveInt(
                "DEBUG_SUBSCRIPTION_LEVEL",
                debugSubscriptionLevel?.level ?: -1,
                sharedPrefManager.context
            )

            // Every option's key is removed first, so an option absent from debugActiveJourneys
            // does not keep an older saved value. The loop below then writes only the current
            // entries.
            UnlockOption.values().forEach {
                sharedPrefManager.preferences.edit().remove("DEBUG_UNLOCK_OPTIONS_" + it.name).apply()
            }

            debugActiveJourneys.forEach {
                SharedPrefManager.saveBoolean(
                    sharedPrefManager.context,
                    "DEBUG_UNLOCK_OPTIONS_" + it.key.name,
                    it.value
                )
            }

            SharedPrefManager.saveBoolean(
                sharedPrefManager.context,
                "DEBUG_UNLOCK_ALL_TREES",
                debugUnlockAllTrees
            )

            // Sends the merged map of journey id to completed rank for the current user.
            val updateResult = updateJourneySectionRanksUseCase(
                UpdateJourneySectionRanksUseCase.Params(
                    CurrentUserIdProvider.getCurrentUserId(),
                    completedJourneysDurationMap
                )
            )
            // Only a missing connection is reported to the application; any other failure, and the
            // returned data, are ignored.
            if (updateResult is Result.Failure &&
                updateResult.exception == AtomException.NoInternetException
            ) {
                ThriveApplication.handleAtomException(AtomException.NoInternetException)
            }
            updateResult.dataOrNull()

            // Runs even when the amount is 0, and whatever the outcome of the rank update.
            val addHcResult = addHcUseUseCase(
                AddHcUseUseCase.Params(
                    debugUnlockedHC.toLong()
                )
            )
            if (addHcResult is Result.Failure &&
                addHcResult.exception == AtomException.NoInternetException
            ) {
                ThriveApplication.handleAtomException(AtomException.NoInternetException)
            }

            // send waits until a collector takes the value, so the flag below is lowered only
            // after the screen has received it. The signal is sent whether or not either call
            // failed.
            showCompleteToastChannel.send(true)

            isSaving.value = false
        }
    }
}
