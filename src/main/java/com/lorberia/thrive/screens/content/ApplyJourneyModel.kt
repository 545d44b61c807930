/*
 * Takes a possibly null journey model and, when one is present, stores it and its available
 * preferences on the activity. A null value leaves both fields unchanged.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.domain.model.journeys.JourneysModel

internal class ApplyJourneyModel(
    private val activity: ContentFlowActivity,
) : (JourneysModel?) -> Unit {
    override fun invoke(journeysModel: JourneysModel?) {
        if (journeysModel != null) {
            activity.journey = journeysModel
            activity.meditationPreferences = journeysModel.availablePreferencesModel
        }
    }
}
