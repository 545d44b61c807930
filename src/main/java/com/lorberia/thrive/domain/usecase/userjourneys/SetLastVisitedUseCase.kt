package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.UserJourneysRepo
import kotlinx.coroutines.CoroutineDispatcher
import java.util.Date
import javax.inject.Inject

class SetLastVisitedUseCase @Inject constructor(
        private val repo: UserJourneysRepo,
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, SetLastVisitedUseCase.Params>(coroutineDispatcher) {

    /**
     * lastDate is static to avoid updating the [lastVisited] field more than once.
     *
     * [lastDate] will store the date which triggered repo update for the first time.
     */
    companion object {
        /**
         * Shared across every instance and call for the life of the process, so only the first
         * execute ever reaches the repo, whatever uid or journeyId later calls pass.
         */
        private var lastDate: Date? = null
    }

    data class Params(
            val lastVisited: Long,
            val uid: String,
            val journeyId: String
    ) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<Unit> {

        if (lastDate != null) {
            return Result.success(Unit)
        }

        /**
         * Epoch millis become a Date only for this marker; the raw Long is what gets written.
         */
        val _lastDate = Date(parameters.lastVisited)

        /**
         * Set before the repo call, so a failed update is not retried by later calls.
         */
        lastDate = _lastDate

        return repo.updateJourneyWithMap(
                uid = parameters.uid,
                journeyId = parameters.journeyId,
                updates = hashMapOf<String, Any>("lastVisited" to parameters.lastVisited)
        )
    }
}
