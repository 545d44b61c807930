/*
 * Builds a meditation active preference from the available sounds whose name equals the chosen
 * music or is one of the chosen nature sounds. It stores that preference on the given user journey
 * model, then writes the model's activePreferences field to the repository as a one-entry map. The
 * model is changed before the repo call, so it keeps the new preference even when the write fails.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import com.lorberia.thrive.models.preferences.ActiveJourneyPreference
import com.lorberia.thrive.models.preferences.JourneyPreferences
import com.lorberia.thrive.models.preferences.Sounds
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class UpdateActivePreferencesInUserJourneyUseCase @Inject constructor(
    private val repo: UserJourneysRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, UpdateActivePreferencesInUserJourneyUseCase.Params>(coroutineDispatcher) {

    companion object {
        const val ACTIVE_PREFERENCES = "activePreferences"
    }

    data class Params(
        val voiceRef: String,
        val musicName: String,
        val natureSoundSet: HashSet<String>,
        val availablePreference: JourneyPreferences.MeditationJourneyPreferences,
        val userJourneyModel: UserJourneyModel,
    ) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<Unit> {
        /**
         * Each sound is kept once even if it matches both tests, the available order is kept, and
         * no match gives an empty list.
         */
        val list by lazy {
            parameters.availablePreference.sounds.list.filter {
                it.name == parameters.musicName
                        || parameters.natureSoundSet.contains(it.name)
            }
        }

        // Update active Meditation
        parameters.userJourneyModel.updateActivePreferences(
            preference = ActiveJourneyPreference.MeditationJourneyPreference(
                sounds = Sounds(
                    parameters.availablePreference.sounds.storageFolderRef,
                    list
                )
            )
        )

        /**
         * activePreferences is read after the update above, so the map carries the new meditation
         * preference under the activePreferences key.
         */
        val fieldMap = with(parameters.userJourneyModel) {
            mapOf(ACTIVE_PREFERENCES to activePreferences)
        }

        return repo.updateJourneyWithMap(
            uid = parameters.userJourneyModel.uid,
            journeyId = parameters.userJourneyModel.journeyId,
            updates = fieldMap
        )
    }
}
