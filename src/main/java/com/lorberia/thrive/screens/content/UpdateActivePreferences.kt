/*
 * An extension on ContentFlowViewModel launches a coroutine that saves new meditation preferences
 * into the user's active meditation journey. It first loads that journey by id through
 * getUserJourneyUseCase. Only on Success does it read the voice folder reference, background music
 * and sound set from shared preferences and pass them, along with the journey, to
 * updateActivePreferencesInUserJourneyUseCase. In both steps, a failure caused by
 * NoInternetException is routed to ThriveApplication.handleNoInternetException, and any other
 * failure is ignored. Nothing is returned to the caller.
 */
package com.lorberia.thrive.screens.content

import androidx.lifecycle.viewModelScope
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.UpdateActivePreferencesInUserJourneyUseCase
import com.lorberia.thrive.models.preferences.JourneyPreferences
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.launch

fun ContentFlowViewModel.updateActivePreferences(prefManager: SharedPrefManager, preferences: JourneyPreferences.MeditationJourneyPreferences) {
    viewModelScope.launch {
        // FIND JOURNEY THAT HAS PRIMARY TYPE AND MEDITATION SUBTYPE
        val id = requireNotNull(requireNotNull(selectedJourney.value).active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION])
        val uid = requireNotNull(selectedJourney.value).uid
        val getJourneyByJourneyIdUseCaseResult =
            getUserJourneyUseCase(
                GetUserJourneyByJourneyIdUseCase.Params(
                    id,
                    uid
                )
            )
        when (getJourneyByJourneyIdUseCaseResult) {
            is Result.Failure -> {
                val requestError = getJourneyByJourneyIdUseCaseResult.exception
                // Only the no-internet failure is acted on, and other exceptions end the coroutine
                // silently. The comparison uses equality against the single
                // AtomException.NoInternetException value.
                if (requestError == AtomException.NoInternetException) {
                    ThriveApplication.handleNoInternetException(AtomException.NoInternetException)
                }
            }
            is Result.Loading.FromCache ->
                Result.loadingFromCache<Unit>()
            is Result.Loading.FromNetwork ->
                Result.loadingFromNetwork<Unit>(
                    getJourneyByJourneyIdUseCaseResult.isCacheFetchSuccessful
                )
            is Result.Success -> {
                val userJourneyModel: UserJourneyModel = getJourneyByJourneyIdUseCaseResult.data
                // A missing folder reference is replaced by an empty string instead of stopping
                // the update.
                val voiceAudioFolderRef = prefManager.sharedPreferences.getString(
                    "VOICE_AUDIO_FOLDER_REF", null
                ) ?: ""

                // Unlike the folder reference, the music resource is mandatory. A null value
                // throws IllegalArgumentException here, so the update use case is never called.
                val backgroundMusicResource = requireNotNull(prefManager.getMusic())
                // The stored sounds are copied into a new HashSet, and a null result becomes an
                // empty set.
                val soundMap = HashSet(prefManager.getSounds() ?: emptySet())

                val updateActivePreferencesInUserJourneyUseCaseResult = updateActivePreferencesInUserJourneyUseCase(
                    UpdateActivePreferencesInUserJourneyUseCase.Params(
                        voiceAudioFolderRef,
                        backgroundMusicResource,
                        soundMap,
                        preferences,
                        userJourneyModel
                    )
                )
                // Success and loading results of the update are not inspected. Only a no-internet
                // failure has any effect.
                if (updateActivePreferencesInUserJourneyUseCaseResult is Result.Failure) {
                    val requestError = updateActivePreferencesInUserJourneyUseCaseResult.exception
                    if (requestError == AtomException.NoInternetException) {
                        ThriveApplication.handleNoInternetException(AtomException.NoInternetException)
                    }
                }
            }
        }
    }
}
