/*
 * Sends one map-based partial update for a single user journey. The update sets the active section
 * rank and id and the completed task list, and stamps two time fields. The keys are raw field
 * names, so they must match the stored document's fields exactly.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SetActiveUserJourneySectionRankAndIdUseCase @Inject constructor(
    private val repo: UserJourneysRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, SetActiveUserJourneySectionRankAndIdUseCase.Params>(coroutineDispatcher) {
    override suspend fun execute(parameters: Params): Result<Unit> =
        repo.updateJourneyWithMap(
            journeyId = parameters.journeyId,
            uid = parameters.uid,
            updates = HashMap<String, Any>()
                .apply {
                    put("activeJourneySectionRank", parameters.rank)
                    put("activeJourneySectionId", parameters.activeSectionId)
                    // The list is sent as given, so with the default an empty list is written to
                    // tasksCompleted.
                    put("tasksCompleted", parameters.taskCompleted)
                    // mark as updated
                    val currentTimeMs = System.currentTimeMillis()
                    // Both time fields hold epoch milliseconds. They are read at two moments, so
                    // they can differ slightly.
                    put("lastUpdatedMs", currentTimeMs)
                    val updatedTime = Calendar.getInstance().timeInMillis
                    put("lastVisited", updatedTime)
                }
        )

    data class Params(
        val rank: Long,
        val uid: String,
        val journeyId: String,
        val activeSectionId: String,
        val taskCompleted: ArrayList<String> = ArrayList()
    ) : BaseUseCase.Parameters()

}
