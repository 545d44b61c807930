/*
 * Adds a task to a user's journey through the repository and reports the outcome as a Result.
 * execute passes the parameters through and works out whether a rank update is asked for. It
 * treats a missing data payload as an error, so repository exceptions and empty results both end
 * as a logged failed Result.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

class AddTaskByJourneyIdUseCase @Inject constructor(
    private val repo: UserJourneysRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, AddTaskByJourneyIdUseCase.Params>(coroutineDispatcher) {
    data class Params(
        val task: String,
        val journeyId: String,
        val journeyDuration: Int,
        val uid: String,
        val lastCompletedOnOffset: Int,
        val journeySectionRank: Long,
        val rankUpdate: Boolean = true
        ) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<Unit> {

        return try {
            // The rank update is sent only when the caller allows it and the section rank is still
            // below the journey duration. For example, rank 6 with duration 7 keeps the flag,
            // while rank 7 or higher clears it.
            repo.addJourneyTask(
                task = parameters.task,
                journeyId = parameters.journeyId,
                journeyDuration = parameters.journeyDuration,
                uid = parameters.uid,
                lastCompletedOnOffset = parameters.lastCompletedOnOffset,
                rankUpdate = parameters.rankUpdate && parameters.journeySectionRank < parameters.journeyDuration,
                taskSectionRank = parameters.journeySectionRank.toInt()
            ).dataOrNull() ?: throw IllegalStateException("Failed to add journey task")

            // This line is reached only when dataOrNull() gave a non-null value.
            Result.success(Unit)
        } catch (e: Exception) {
            // Every failure is logged before it is wrapped, including the exception thrown above
            // for missing data.
            Timber.e(e)
            Result.failed(e)
        }
    }
}
