package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import kotlinx.coroutines.CoroutineDispatcher
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

class SetLastVisitedUseCase @Inject constructor(
        private val repo: UserJourneysRepo,
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, SetLastVisitedUseCase.Params>(coroutineDispatcher) {

    /**
     * lastDates is static to avoid updating the [lastVisited] field more than once a day for the same journey.
     *
     * [lastDates] will store, for each uid and journeyId, the date of its last successful repo update.
     */
    companion object {
        /**
         * Shared across every instance and call for the life of the process; only skips calls
         * for a uid and journeyId on the same day as their entry.
         */
        private val lastDates = ConcurrentHashMap<String, Date>()
    }

    private fun sameDay(a: Date, b: Date): Boolean {
        val ca = Calendar.getInstance().apply { time = a }
        val cb = Calendar.getInstance().apply { time = b }
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) &&
                ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
    }

    data class Params(
            val lastVisited: Long,
            val uid: String,
            val journeyId: String
    ) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<Unit> {

        /**
         * Epoch millis become a Date only for this marker; the raw Long is what gets written.
         */
        val lastDate = Date(parameters.lastVisited)
        val key = parameters.uid + "/" + parameters.journeyId

        val previous = lastDates[key]
        if (previous != null && sameDay(previous, lastDate)) {
            return Result.success(Unit)
        }

        val result = repo.updateJourneyWithMap(
                uid = parameters.uid,
                journeyId = parameters.journeyId,
                updates = hashMapOf<String, Any>("lastVisited" to parameters.lastVisited)
        )

        /**
         * Set only after a successful repo call, so a failed update is retried by later calls.
         */
        if (result is Result.Success) {
            lastDates[key] = lastDate
        }

        return result
    }
}
