/*
 * Loads the journey, its section and the user's existing journey record at the same time, then
 * writes the user's progress. If the user has no record for the meditation journey, a new entity
 * is built from the loaded journey and section and created. Otherwise only the active section rank
 * and id, tasks completed and last-visited time are updated on the existing record. It returns
 * true once either write call returns.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import com.lorberia.thrive.data.consumeFirst

internal suspend fun CoroutineScope.switchMeditationJourneyBody(
    useCase: JourneySwitchUseCase,
    parameters: JourneySwitchUseCase.Params
): Boolean {
    TimeLogger.logMessage { "switchMeditationJourney: started" }
    // All three loads are started with async before anything is awaited, so they run concurrently
    // as children of the receiver scope.
    val journeysDefertedModel = async { JourneysModelAsync(useCase, parameters)(this) }
    val journeySectionDefertedModel = async { JourneySectionAsync(useCase, parameters)(this) }
    val userJourneyDeferredModel = async {
        val flow = useCase.getUserJourneyByJourneyIdUseCase.invokeWithFlow(
            GetUserJourneyByJourneyIdUseCase.Params(
                journeyId = parameters.meditationJourneyId,
                uid = parameters.uid
            )
        )
        // Only the first emission of the flow is used; a null from dataOrNull, whatever its cause,
        // sends control to the create branch below.
        flow.consumeFirst().dataOrNull()
    }
    // Waits for all three loads together, so the await calls below return the already-completed
    // values without suspending again.
    listOf(journeysDefertedModel, journeySectionDefertedModel, userJourneyDeferredModel).awaitAll()
    TimeLogger.logMessage { "switchMeditationJourney: data loaded" }
    val journeyModel = journeysDefertedModel.await()
    val sectionModel = journeySectionDefertedModel.await()
    val userJourneyModel = userJourneyDeferredModel.await()
    if (userJourneyModel == null) {
        val userJourneyEntity = UserJourneyEntity.createNewEntity(parameters.uid, journeyModel, sectionModel)
        useCase.userJourneysRepo.createUserJourney(userJourneyEntity)
    } else {
        // The keys are field names in the stored user-journey record, and the section id is stored
        // as a string.
        val fieldsWithValues = hashMapOf<String, Any>()
        fieldsWithValues["activeJourneySectionRank"] = parameters.meditationRank
        fieldsWithValues["activeJourneySectionId"] = sectionModel.id.toString()
        fieldsWithValues["tasksCompleted"] = parameters.meditationTaskCompleted
        // The current wall-clock time in milliseconds since the epoch.
        fieldsWithValues["lastVisited"] = Calendar.getInstance().timeInMillis
        useCase.userJourneysRepo.updateJourneyWithMap(
            journeyId = userJourneyModel.journeyId,
            uid = userJourneyModel.uid,
            updates = fieldsWithValues
        )
    }
    TimeLogger.logMessage { "switchMeditationJourney: finished" }
    return true
}
